/*
 * Each test registers a fresh email account on the test server, logs in and opens
 * UserInfoActivity. choose taps a profile row, picks an entry in UserSortActivity and hands that
 * result back. The first test checks that gender and region are kept across reopening and a new
 * login, and that an expired token blocks a change. The others cover an avatar picked from the
 * gallery, cropped and uploaded, and changes of email, phone (with the SMS code read through
 * AccountRoutes.code) and password. Login, registration, typing and toast checks come from
 * LoginActivityTest helpers.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.LoginActivityTest.email;
import static com.gartefen.activity.ui.LoginActivityTest.logIn;
import static com.gartefen.activity.ui.LoginActivityTest.phone;
import static com.gartefen.activity.ui.LoginActivityTest.register;
import static com.gartefen.activity.ui.LoginActivityTest.toast;
import static com.gartefen.activity.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.manager.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AccountRoutes;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	private NewsServer server;
	private UserInfoActivity info;
	/**
	 * JUnit builds a new instance for each test, so each test registers under its own address.
	 */
	private String email = email();

	@Before
	public void setUp() throws Exception {
		server = TestUtil.server();
		register(email, "secret1");
		logIn(RuntimeEnvironment.getApplication(), email, "secret1");
		info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	/** Taps the row, answers the screen it opens with the row at index of that screen's list. */
	private void choose(int row, int index) {
		info.findViewById(row).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
		UserSortActivity sort = Robolectric.buildActivity(UserSortActivity.class, sent.intent).setup().get();
		ListView list = ((PullToRefreshListView) sort.findViewById(R.id.pull_listview)).getRefreshableView();
		// The list position is index + 1, so index 0 picks the entry after position 0.
		list.performItemClick(null, index + 1, 0);
		// The picker's code and intent are delivered to the first screen, which owns the request.
		shadowOf(info).receiveResult(sent.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void genderAndRegionAreKeptAfterReopeningAndAFreshLogin() throws Exception {
		choose(R.id.user_gender, 1);
		// Gender index 1 must save "女". The save is polled because it goes through the server.
		TestUtil.waitFor(() -> "女".equals(UserManager.getUserGender(info)));
		choose(R.id.user_local, 3);
		TestUtil.waitFor(() -> "山西".equals(UserManager.getUserLocal(info)));
		// A newly built screen must show the saved gender and region.
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("女", text(again, R.id.gender_text));
		assertEquals("山西", text(again, R.id.local_text));

		again.findViewById(R.id.user_exit).performClick();
		assertFalse(UserManager.isLogined(again));
		// Clears the local gender, so the value seen after the new login must come back from the
		// server.
		UserManager.saveUserGender(again, "");
		logIn(again, email, "secret1");
		assertEquals("女", text(Robolectric.buildActivity(UserInfoActivity.class).setup().get(), R.id.gender_text));

		// With a token the server rejects, a gender change shows the expiry toast and leaves the
		// saved gender as it was.
		UserManager.saveUserToken(again, "expired");
		choose(R.id.user_gender, 0);
		toast("登录已过期，请重新登录");
		assertEquals("女", UserManager.getUserGender(info));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
		info.findViewById(R.id.user_head_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_by_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// The gallery pick is started with request code 2.
		assertEquals(2, pick.requestCode);
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A 150×150 bitmap filled with one colour stands for the cropped photo.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff1565c0);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		String base = "http://127.0.0.1:" + server.port() + "/api/v1/user/avatar/";
		// Success is shown by the saved avatar URL pointing under the server's
		// /api/v1/user/avatar/ path.
		TestUtil.waitFor(() -> UserManager.getUserAvatar(info).startsWith(base));

		ImageView head = (ImageView) Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.head_image);
		// A newly built screen loads the avatar into head_image as a BitmapDrawable.
		TestUtil.waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void emailPhoneAndPasswordChange() throws Exception {
		info.findViewById(R.id.user_email).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
		FindPasswordActivity mail = Robolectric.buildActivity(FindPasswordActivity.class, sent.intent).setup().get();
		// The email screen opens filled with the current address.
		assertEquals(email, text(mail, R.id.find_mail));
		String newEmail = email();
		type(mail, R.id.find_mail, newEmail);
		mail.findViewById(R.id.commit).performClick();
		TestUtil.waitFor(mail::isFinishing);
		// The result is passed back with no data, so info must read the new address itself for
		// email_text.
		shadowOf(info).receiveResult(sent.intent, shadowOf(mail).getResultCode(), null);
		assertEquals(newEmail, text(info, R.id.email_text));

		info.findViewById(R.id.user_phone).performClick();
		sent = shadowOf(info).getNextStartedActivityForResult();
		UserPhoneActivity phoneScreen = Robolectric.buildActivity(UserPhoneActivity.class, sent.intent).setup().get();
		String phone = phone();
		type(phoneScreen, R.id.user_phone, phone);
		phoneScreen.findViewById(R.id.commit).performClick();
		// Committing before a code has been entered gives user_message_code_null.
		toast(info.getString(R.string.user_message_code_null));
		phoneScreen.findViewById(R.id.message).performClick();
		// Requesting a code makes the server record one for that phone, which is then typed in.
		TestUtil.waitFor(() -> AccountRoutes.code(server, phone) != null);
		type(phoneScreen, R.id.user_message, AccountRoutes.code(server, phone));
		phoneScreen.findViewById(R.id.commit).performClick();
		TestUtil.waitFor(phoneScreen::isFinishing);
		shadowOf(info).receiveResult(sent.intent, shadowOf(phoneScreen).getResultCode(), null);
		assertEquals(phone, text(info, R.id.phone_text));

		info.findViewById(R.id.user_password).performClick();
		UserPasswordActivity pass = Robolectric.buildActivity(UserPasswordActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		type(pass, R.id.password, "secret1");
		type(pass, R.id.new_password, "secret2");
		type(pass, R.id.re_password, "secret3");
		pass.findViewById(R.id.commit).performClick();
		// A new password and a repeat that differ give user_password_unequals.
		toast(info.getString(R.string.user_password_unequals));
		type(pass, R.id.re_password, "secret2");
		pass.findViewById(R.id.commit).performClick();
		toast("密码修改成功");
		// Logging in with the new phone and new password shows that both changes reached the
		// server.
		logIn(info, phone, "secret2");
		assertTrue(UserManager.isLogined(info));
	}
}
