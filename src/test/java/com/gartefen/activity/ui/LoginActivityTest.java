/*
 * Drives the account screens end to end against the server from TestUtil.server(). The first test
 * registers by email from the home account header, then fails one login and passes another. The
 * second registers by phone with the code the server issued and checks the field rules. The third
 * logs in through the people and QQ buttons. Static package-level helpers make fresh phone numbers
 * and addresses, register or log in directly over HTTP, turn the next started intent into a built
 * activity, fill text fields and wait for a given toast.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.constants.Constants;
import com.gartefen.http.HttpBot;
import com.gartefen.manager.LoginManager;
import com.gartefen.manager.UserManager;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.AccountRoutes;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Seeded from nanoTime modulo 10^8 and increased by every phone() and email() call. Each call
	 * in a run therefore yields a new value, and each run starts from a time-based seed.
	 */
	private static long n = System.nanoTime() % 100000000;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestUtil.server();
	}

	/** A phone number and an email address no test used before. */
	static String phone() {
		// ++n is taken modulo 10^8 and zero-padded to eight digits, so the result is always 11
		// digits. For example, n=42 becomes 43 and gives "13900000043".
		return "139" + String.format("%08d", ++n % 100000000);
	}

	static String email() {
		return "u" + (++n) + "@news.cn";
	}

	/** Registers an account on the server. */
	static void register(String email, String password) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("email", email);
		p.put("password", password);
		// The only check on the reply is that its body contains "ok" in quotes.
		assertTrue(new HttpBot().post(Constants.USER_REGISTER, p).contains("\"ok\""));
	}

	static void logIn(Context ctx, String name, String password) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", name);
		p.put("password", password);
		// The result of postLoginInfo is passed to saveUser, so UserManager can read the account
		// back from ctx without going through the login screen.
		UserManager.saveUser(ctx, LoginManager.getInstance().postLoginInfo(Constants.USER_LOGIN_URL, p, null, "POST", 0));
	}

	/**
	 * Takes the next started intent, asserts that it targets screen, and builds and sets up that
	 * activity from the intent, so the new screen gets the same extras.
	 */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void toast(String text) throws Exception {
		TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerByEmailFromTheAccountHeaderThenLogInWithIt() throws Exception {
		ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = hc.get();
		home.findViewById(R.id.user_login_layout).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class);
		reg.findViewById(R.id.register_act_email).performClick();
		String email = email();
		// The email fields appear only after the mode switch, so typing waits until register_email
		// exists.
		TestUtil.waitFor(() -> reg.findViewById(R.id.register_email) != null);
		type(reg, R.id.register_email, email);
		type(reg, R.id.register_password, "secret1");
		type(reg, R.id.register_repassword, "secret1");
		reg.findViewById(R.id.register_commit).performClick();
		// A successful registration finishes RegisterActivity. The LoginActivity built earlier
		// stays in use for the login steps below.
		TestUtil.waitFor(reg::isFinishing);

		type(login, R.id.username, email);
		type(login, R.id.password, "secret2");
		login.findViewById(R.id.login).performClick();
		// A wrong password must show the "提交失败" toast and leave the user logged out.
		toast("提交失败");
		assertFalse(UserManager.isLogined(login));
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.login).performClick();
		TestUtil.waitFor(login::isFinishing);
		assertTrue(UserManager.isLogined(login));
		assertEquals(email, UserManager.getUserEmail(login));
		// Pausing and resuming home makes it refresh the header, which then shows the part of the
		// email before '@'.
		hc.pause().resume();
		assertEquals(email.substring(0, email.indexOf('@')), ((TextView) home.findViewById(R.id.act_text)).getText().toString());
		home.findViewById(R.id.user_login_layout).performClick();
		next(home, UserInfoActivity.class);
	}

	@Test
	public void registerByPhoneWithTheSentCodeAndTheFieldRules() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TestUtil.waitFor(() -> reg.findViewById(R.id.register_phone) != null);
		reg.findViewById(R.id.register_phone_protocol).performClick();
		next(reg, ProtocolActivity.class);
		String phone = phone();
		// "1234" fails the phone format check, so the code request is refused with the "格式不正确"
		// toast.
		type(reg, R.id.register_phone, "1234");
		reg.findViewById(R.id.register_message).performClick();
		toast("格式不正确");
		type(reg, R.id.register_phone, phone);
		reg.findViewById(R.id.register_message).performClick();
		toast("验证码已发送");// the code's session is kept once the answer is shown
		// AccountRoutes.code reads from the server the code it issued for this phone.
		type(reg, R.id.register_phone_message, AccountRoutes.code(server, phone));
		type(reg, R.id.register_phone_password, "secret1");
		// A repeat password that does not match fails with the same format toast before the
		// matching one is accepted.
		type(reg, R.id.register_phone_repassword, "secret9");
		reg.findViewById(R.id.register_phone_commit).performClick();
		toast("格式不正确");
		type(reg, R.id.register_phone_repassword, "secret1");
		reg.findViewById(R.id.register_phone_commit).performClick();
		TestUtil.waitFor(reg::isFinishing);
		// Logging in directly over HTTP confirms the new account works; the stored phone is then
		// read back.
		logIn(reg, phone, "secret1");
		assertEquals(phone, UserManager.getUserPhone(reg));

		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		again.findViewById(R.id.register_act_email).performClick();
		TestUtil.waitFor(() -> again.findViewById(R.id.register_email) != null);
		type(again, R.id.register_email, "not-an-email");
		type(again, R.id.register_password, "secret1");
		type(again, R.id.register_repassword, "secret1");
		again.findViewById(R.id.register_commit).performClick();
		toast("格式不正确");
		// One click on register_cb leaves the commit button disabled.
		again.findViewById(R.id.register_cb).performClick();
		assertFalse(again.findViewById(R.id.register_commit).isEnabled());
		again.findViewById(R.id.back_layout).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void peopleAndQqAccountsLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login).performClick();
		// Clicking login with both fields empty shows the username_null message.
		toast(login.getString(R.string.username_null));
		login.findViewById(R.id.login_people).performClick();
		PeopleLoginActivity people = next(login, PeopleLoginActivity.class);
		type(people, R.id.username, "renmin01");
		type(people, R.id.password, "rmw123456");
		people.findViewById(R.id.login).performClick();
		TestUtil.waitFor(people::isFinishing);
		// The people login runs in its own activity, but the result is read through the first
		// login screen's context.
		assertTrue(UserManager.isPeopleLogin(login));
		assertEquals("人民网读者", UserManager.getUserName(login));

		// The QQ button needs no typed fields. Afterwards the user type must be "3" and a token
		// must be stored.
		login.findViewById(R.id.login_qq).performClick();
		TestUtil.waitFor(login::isFinishing);
		assertTrue(UserManager.isQQLogin(login));
		assertEquals("3", UserManager.getUserType(login));
		assertNotNull(UserManager.getUserToken(login));
	}
}
