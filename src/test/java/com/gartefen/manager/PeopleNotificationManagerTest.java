/*
 * Tests the notifications that PeopleNotificationManager.showPushNotify posts for a push. Each
 * push is built from JSON into a NotificationEntry. The posted notification is found by its title,
 * and the Intent behind its content PendingIntent is read back. That Intent shows which screen the
 * push type opens and what it carries.
 */
package com.gartefen.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gartefen.TestUtil;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.NotificationEntry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeopleNotificationManagerTest {

	@Test
	public void pushShowsANotificationThatOpensTheScreenOfItsType() throws Exception {
		TestUtil.server();
		Intent article = push("12_4", "1", "12");
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		// Type "1" opens NewsDetailActivity, and the redirect path ends with the tagId, 12.
		assertEquals("/site/ralretra/mobile/12", article.getStringExtra("redirect_url"));
		// Starting the article screen from that intent must leave detail JSON for nid "12_4" in
		// NewsDetailManager; the test polls until it does.
		Robolectric.buildActivity(NewsDetailActivity.class, article).setup();
		TestUtil.waitFor(() -> NewsDetailManager.getInstance().getNewsDetailJsonByFile("12_4") != null);

		// Type "6" opens PictureDetailActivity and passes the nid through unchanged as news_id.
		Intent gallery = push("6_1", "6", "6");
		assertEquals(PictureDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("6_1", gallery.getStringExtra("news_id"));

		// a video push has no screen to open: no notification is shown, and nothing crashes
		assertThrows(AssertionError.class, () -> push("3_1", "3", "3"));
	}

	/** Shows the push and returns the intent its notification opens. */
	static Intent push(String nid, String type, String tagId) {
		Context c = RuntimeEnvironment.getApplication();
		// The title includes the nid, so the lookup below finds this push even when notifications
		// from earlier pushes are still posted.
		String title = "推送" + nid;
		// The JSON is joined by hand, so the values passed in must not contain quotes.
		PeopleNotificationManager.showPushNotify(c, new Gson().fromJson("{\"title\":\"" + title + "\",\"description\":\"摘要\","
				+ "\"custom_content\":{\"nid\":\"" + nid + "\",\"type\":\"" + type + "\",\"tagId\":\"" + tagId + "\"}}", NotificationEntry.class));
		for (Notification n : shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)))
				return shadowOf(n.contentIntent).getSavedIntent();
		// Thrown when no posted notification has the title, which is what the video case expects.
		throw new AssertionError("no notification " + title);
	}
}
