/*
 * Opens the settings screen through the fourth child of the home menu and walks its options
 * against the test server. The next, toast and type helpers come from LoginActivityTest, to follow
 * a started screen, wait for a toast text and fill a field. Feedback is checked as stored through
 * AccountRoutes.feedback. The update check runs before and after AccountRoutes.publish raises the
 * server's version. The last test covers font size, Wi-Fi images, clearing the cache, the about
 * screen, account binding and the recommendation page in one pass over the same SettingActivity.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.LoginActivityTest.next;
import static com.gartefen.activity.ui.LoginActivityTest.toast;
import static com.gartefen.activity.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import server.AccountRoutes;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Taps the fourth menu entry and returns the SettingActivity that next gives for the intent
	 * home started.
	 */
	private static SettingActivity open() throws Exception {
		TestUtil.server();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.mMenu_content)).getChildAt(3).performClick();
		return next(home, SettingActivity.class);
	}

	@Test
	public void feedbackNeedsBothFieldsAndIsStored() throws Exception {
		SettingActivity s = open();
		s.findViewById(R.id.feedback).performClick();
		FeedbackActivity f = next(s, FeedbackActivity.class);
		// Submitting with nothing typed gives feedback_hint. With only the message filled it gives
		// contact_hint, and with both it succeeds.
		f.findViewById(R.id.btn_next_collect).performClick();
		toast(f.getString(R.string.feedback_hint));
		type(f, R.id.messageEt, "字号太小 & 看不清");
		f.findViewById(R.id.btn_next_collect).performClick();
		toast(f.getString(R.string.contact_hint));
		type(f, R.id.contactEt, "13900000000");
		f.findViewById(R.id.btn_next_collect).performClick();
		toast(f.getString(R.string.feedback_submit_success));
		List<Map<String, Object>> stored = AccountRoutes.feedback(TestUtil.server());
		// The last stored entry must hold the message unchanged, including the "&".
		assertEquals("字号太小 & 看不清", stored.get(stored.size() - 1).get("content"));
		assertEquals("13900000000", stored.get(stored.size() - 1).get("contactInfo"));
		// A successful submit clears the message field.
		assertEquals("", ((TextView) f.findViewById(R.id.messageEt)).getText().toString());
	}

	@Test
	public void updateCheckSaysNoUpdateThenOffersTheNewerDownload() throws Exception {
		SettingActivity s = open();
		NewsServer server = TestUtil.server();
		s.findViewById(R.id.update).performClick();
		// With the server at its starting version, the check reports check_update_fail.
		toast(s.getString(R.string.check_update_fail));
		// Publishes 1.1, newer than the 1.0 the about screen reports, so the next check offers a
		// download.
		AccountRoutes.publish(server, "1.1");
		s.findViewById(R.id.update).performClick();
		TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.getString(R.string.check_version_update) + s.getString(R.string.is_download), shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button must lead to a download of 1.1 that the server records.
		TestUtil.waitFor(() -> AccountRoutes.downloads(server).contains("1.1"));
		// Puts the published version back to 1.0, so later update checks against this server find
		// nothing newer.
		AccountRoutes.publish(server, "1.0");
	}

	@Test
	public void fontSizeWifiImagesClearCacheAboutAccountAndRecommendation() throws Exception {
		// The Wi-Fi image setting starts as true, so the single switch tap below must turn it off.
		SettingUtils.setWifiDownloadImage(true, RuntimeEnvironment.getApplication());
		SettingActivity s = open();
		s.findViewById(R.id.contentSize).performClick();
		// The font screen was started for a result, so it is built from that recorded intent.
		FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
		font.findViewById(R.id.fontsize0).performClick();
		font.findViewById(R.id.back).performClick();
		// fontsize0 stores 26, which the settings label shows as "大" once the result is handed
		// back.
		assertEquals(26, SettingUtils.getFontSize(s));
		// Feeds the font screen's result code and intent back to settings, which refreshes
		// fontSizeTv.
		shadowOf(s).receiveResult(new Intent(s, FontSizeActivity.class), shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
		assertEquals("大", ((TextView) s.findViewById(R.id.fontSizeTv)).getText().toString());

		s.findViewById(R.id.switchWifiImg).performClick();
		assertFalse(SettingUtils.getWifiDownloadImage(s));

		File cached = new File(FileUtils.getFileUrl("news_detail", "x"));
		// Writes a cached object under news_detail so that clearing the cache has a file to
		// delete.
		FileUtils.serializeObject(cached.getPath(), "cached");
		s.findViewById(R.id.clearCache).performClick();
		toast("清理成功");
		assertFalse(cached.exists());
		s.findViewById(R.id.back).performClick();
		// Leaving settings after a cache clear starts HomeActivity only after a delay, so 1.5 s of
		// looper time is run first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent home = shadowOf(s).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Home is restarted with CLEAR_FLAG set to "1".
		assertEquals("1", home.getStringExtra(HomeActivity.CLEAR_FLAG));

		s.findViewById(R.id.about).performClick();
		assertEquals("版本：1.0", ((TextView) next(s, AboutActivity.class).findViewById(R.id.versionTxt)).getText().toString());

		s.findViewById(R.id.accountManager).performClick();
		AccountActivity account = next(s, AccountActivity.class);
		ListView lv = (ListView) account.findViewById(R.id.account_listview);
		// Taps the view with id 0 in the first account row. The saved user name must then start
		// with SinaWeibo.NAME.
		lv.getAdapter().getView(0, null, lv).findViewById(0).performClick();
		TestUtil.waitFor(() -> UserManager.getUserName(account).startsWith(SinaWeibo.NAME));

		s.findViewById(R.id.rd_tuijian_rl).performClick();
		next(s, RecommendActivity.class);
	}
}
