/*
 * Tests password recovery against the test server: by email from the login screen, and by phone
 * with a verification code. The shared helpers come from LoginActivityTest, and AccountRoutes
 * reads what the server recorded: the code sent to a phone and the last message sent to an
 * account. The new password is that message with its "新密码：" prefix removed, and logging in with it
 * proves the reset worked.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.LoginActivityTest.email;
import static com.gartefen.activity.ui.LoginActivityTest.logIn;
import static com.gartefen.activity.ui.LoginActivityTest.next;
import static com.gartefen.activity.ui.LoginActivityTest.phone;
import static com.gartefen.activity.ui.LoginActivityTest.register;
import static com.gartefen.activity.ui.LoginActivityTest.toast;
import static com.gartefen.activity.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gartefen.TestUtil;
import com.gartefen.manager.UserManager;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountRoutes;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

	@Test
	public void newPasswordByEmailFromTheLoginScreen() throws Exception {
		NewsServer server = TestUtil.server();
		String email = email();
		register(email, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.find_password).performClick();
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		// An address with no dot after the @ is rejected with a format toast, and a well-formed
		// address that is not registered gets a different toast.
		type(find, R.id.find_mail, "nobody@news");
		find.findViewById(R.id.commit).performClick();
		toast("格式不正确");
		type(find, R.id.find_mail, "nobody@news.cn");
		find.findViewById(R.id.commit).performClick();
		toast("该邮箱未注册");
		type(find, R.id.find_mail, email);
		find.findViewById(R.id.commit).performClick();
		TestUtil.waitFor(find::isFinishing);
		// Waiting for the screen to finish ensures the server has sent the message before it is
		// read.
		logIn(find, email, AccountRoutes.sent(server, email).replace("新密码：", ""));
		assertTrue(UserManager.isLogined(find));
	}

	@Test
	public void newPasswordByPhoneWithItsCode() throws Exception {
		NewsServer server = TestUtil.server();
		String phone = phone();
		// an account with that phone, made through the phone tab's own requests
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Waits until the phone tab's fields exist before typing into them.
		TestUtil.waitFor(() -> r.findViewById(R.id.register_phone) != null);
		type(r, R.id.register_phone, phone);
		r.findViewById(R.id.register_message).performClick();
		toast("验证码已发送");// the code's session is kept once the answer is shown
		type(r, R.id.register_phone_message, AccountRoutes.code(server, phone));
		type(r, R.id.register_phone_password, "secret1");
		type(r, R.id.register_phone_repassword, "secret1");
		r.findViewById(R.id.register_phone_commit).performClick();
		TestUtil.waitFor(r::isFinishing);

		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.find_mail, phone);
		find.findViewById(R.id.commit).performClick();
		// A phone number in the field shows the code input instead of submitting, and a second
		// commit with no code is refused.
		assertEquals(View.VISIBLE, find.findViewById(R.id.find_word_code).getVisibility());
		find.findViewById(R.id.commit).performClick();
		toast("请输入验证码");
		find.findViewById(R.id.findword_message).performClick();
		// The code is only readable once the server has recorded sending it.
		TestUtil.waitFor(() -> AccountRoutes.code(server, phone) != null);
		String code = AccountRoutes.code(server, phone);
		// Picks a code that is surely wrong: "111111" if the real one is "000000", otherwise
		// "000000".
		type(find, R.id.find_user_message, code.equals("000000") ? "111111" : "000000");
		find.findViewById(R.id.commit).performClick();
		toast("验证码错误");
		type(find, R.id.find_user_message, AccountRoutes.code(server, phone));
		find.findViewById(R.id.commit).performClick();
		TestUtil.waitFor(find::isFinishing);
		logIn(find, phone, AccountRoutes.sent(server, phone).replace("新密码：", ""));
		// The phone number works as the login name, and the account is found by that phone.
		assertEquals(phone, UserManager.getUserPhone(find));
	}
}
