/*
 * Tests the favourites list, which is a serialized list of CollectionItem stored in the file at
 * CollectionActivity.path and shown in CollectionActivity's list view. setUp starts the server,
 * registers a fresh account, points the emulated external storage at the folder that path lives
 * under and deletes the file so each test starts with no local favourites. One test favourites an
 * article while logged in and checks that it comes back from the server after logging off and
 * clearing the file. The other seeds three local favourites, deletes one, logs in so the rest are
 * uploaded, and checks that tapping a row opens the activity for that item's news type.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.LoginActivityTest.email;
import static com.gartefen.activity.ui.LoginActivityTest.logIn;
import static com.gartefen.activity.ui.LoginActivityTest.next;
import static com.gartefen.activity.ui.LoginActivityTest.register;
import static com.gartefen.activity.ui.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.gartefen.TestUtil;
import com.gartefen.activity.adapter.CollectionAdapter;
import com.gartefen.entry.CollectionItem;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.FileUtils;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
	/**
	 * A new address for every test instance, so each test registers its own account.
	 */
	private final String email = email();

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
		register(email, "secret1");
		// the favourites' path is a static taken at first use: this test's storage goes where it points
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(CollectionActivity.path.substring(0, CollectionActivity.path.indexOf("/Android/"))));
		new File(CollectionActivity.path).delete();
	}

	private static CollectionAdapter adapter(CollectionActivity a) {
		return (CollectionAdapter) ((ListView) a.findViewById(R.id.collection_layout_listview)).getAdapter();
	}

	@SuppressWarnings("unchecked")
	private static List<CollectionItem> local() {
		return (List<CollectionItem>) FileUtils.unserializeObject(CollectionActivity.path);
	}

	/**
	 * Builds a favourite under tag 12 whose title ends in its id, so an uploaded copy can later be
	 * recognised on the server by its title.
	 */
	private static CollectionItem item(String id, String type, String time) {
		CollectionItem c = new CollectionItem();
		c.setItemid(id);
		c.setTagid("12");
		c.setNewsType(type);
		c.setTimestamp(time);
		c.setTitle("标题 " + id);
		return c;
	}

	@Test
	public void favouriteFromAnArticleIsListedAfterAFreshLogin() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), email, "secret1");
		NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("news_id", "12_4")
				.putExtra("news_type", "1").putExtra("tagid", "12").putExtra("redirect_url", "/site/ralretra/mobile/12/content_12_4.html")).setup().get();
		WebView web = (WebView) article.findViewById(R.id.new_detail_center_view_web);
		// The shadow web view does not run the page, so the test waits for the load and then
		// reports the page as finished itself before tapping collect.
		TestUtil.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		article.findViewById(R.id.btn_next_collect).performClick();
		toast(article.getString(R.string.local_collect_succeed_notify_text));
		// A favourite saved while logged in is stored locally with update state 1.
		assertEquals(1, local().get(0).getUpdateState());

		UserManager.logOff();
		// Deleting the local file after logging off means the row shown after the next login can
		// only come from the server.
		new File(CollectionActivity.path).delete();
		logIn(article, email, "secret1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.mMenu_content)).getChildAt(0).performClick();
		CollectionActivity list = next(home, CollectionActivity.class);
		TestUtil.waitFor(() -> adapter(list).getCount() == 1);
		assertEquals("12_4", ((CollectionItem) adapter(list).getItem(0)).getItemid());
		// Showing the server list rewrites the local file, again with update state 1.
		assertEquals(1, local().get(0).getUpdateState());
	}

	@Test
	public void localFavouritesAreRemovedByIdUploadedAtLoginAndOpenedByType() throws Exception {
		ArrayList<CollectionItem> items = new ArrayList<CollectionItem>();
		// Timestamps rise from 12_2 to 12_5, so the newest item, 12_5, is expected on the first
		// row.
		items.add(item("12_2", "1", "1700000100"));
		items.add(item("12_3", "6", "1700000200"));
		items.add(item("12_5", "1", "1700000300"));
		FileUtils.serializeObject(CollectionActivity.path, items);
		ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity a = c.get();
		assertEquals("12_5", ((CollectionItem) adapter(a).getItem(0)).getItemid());
		ListView lv = (ListView) a.findViewById(R.id.collection_layout_listview);
		// Deleting row 0 removes 12_5 by its id from the file, leaving 12_2 and 12_3 in their
		// original order.
		adapter(a).getView(0, null, lv).findViewById(R.id.collection_delete).performClick();
		assertEquals("12_2 12_3", local().get(0).getItemid() + " " + local().get(1).getItemid());

		logIn(a, email, "secret1");
		// Pausing and resuming after login makes the activity reload, which is when the local
		// favourites are uploaded.
		c.pause().resume();
		// the upload rewrites the file off the main thread: read it once the web list is shown, when that write is over
		TestUtil.waitFor(() -> ((CollectionItem) adapter(a).getItem(0)).getUpdateState() == 1);
		assertEquals("1 1", local().get(0).getUpdateState() + " " + local().get(1).getUpdateState());
		// Asks the server directly; the second entry it returns is the uploaded 12_3.
		List<CollectionItem> server = new HttpRequestUtils().getUserCollectionsByWeb(a);
		assertEquals("标题 12_3", server.get(1).getTitle());
		assertEquals(2, adapter(a).getCount());

		// Row 0 is now 12_3, the newer of the two (1700000200 > 1700000100), so its type 6 opens
		// PictureDetailActivity, while row 1 (12_2, type 1) opens NewsDetailActivity.
		adapter(a).getView(0, null, lv).findViewById(R.id.collect_rl).performClick();
		assertEquals(PictureDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		adapter(a).getView(1, null, lv).findViewById(R.id.collect_rl).performClick();
		assertEquals(NewsDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
