/*
 * Checks organisation subscriptions from two paths, with SubscribeManager.getInstance() as the
 * local record both tests poll. In the first, the add button on the first area row subscribes id
 * "13". A reopened InstitutionActivity shows the del drawable, and after unsubscribing the add
 * drawable. In the second, a subscription made while signed in survives a local delete because
 * fetching the subscribe list brings it back. open builds an InstitutionActivity for an id with a
 * fixed name.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartefen.TestUtil;
import com.gartefen.action.web.PostLoginByWeb;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.User;
import com.gartefen.entry.Organization;
import com.gartefen.http.NetTask;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoreSubscriptionActivityTest {

	@Test
	public void subscriptionShowsSubscribedAfterReopening() throws Exception {
		TestUtil.server();
		MoreSubscriptionActivity more = Robolectric.buildActivity(MoreSubscriptionActivity.class).setup().get();
		// Both lists are taken by index from the fragment manager: fragment 0 holds the areas and
		// fragment 1 the organisations.
		ListView area = list(more, 0), orgs = list(more, 1);
		TestUtil.waitFor(() -> area.getAdapter() != null && orgs.getAdapter() != null);
		assertEquals("大同市", ((Organization) area.getAdapter().getItem(0)).getName());
		assertEquals(4, orgs.getAdapter().getCount());
		// The row view is built through the adapter's getView rather than taken from the list on
		// screen, and its add button is then clicked.
		area.getAdapter().getView(0, null, area).findViewById(R.id.add).performClick();
		TestUtil.waitFor(() -> SubscribeManager.getInstance().query("13"));

		InstitutionActivity city = open("13");
		// The reopened screen for 13 shows the del background because the subscription is already
		// recorded. Clicking next_layout removes it, and a new screen then shows add.
		assertEquals(R.drawable.del, shadowOf(city.findViewById(R.id.btn_next_collect).getBackground()).getCreatedFromResId());
		city.findViewById(R.id.next_layout).performClick();
		TestUtil.waitFor(() -> !SubscribeManager.getInstance().query("13"));
		assertEquals(R.drawable.add, shadowOf(open("13").findViewById(R.id.btn_next_collect).getBackground()).getCreatedFromResId());
	}

	@Test
	public void signedInSubscriptionIsKeptByTheServerAndSyncedBack() throws Exception {
		TestUtil.server();
		InstitutionActivity a = open("160");
		open("13").findViewById(R.id.next_layout).performClick();// signed out: kept here until the sign-in sync
		TestUtil.waitFor(() -> SubscribeManager.getInstance().query("13"));
		Map<String, Object> login = new HashMap<String, Object>();
		login.put("name", "renmin01");
		login.put("password", "rmw123456");
		// The map is posted through PostLoginByWeb. Only onFinish acts, saving the User stored
		// under "detail_by_web".
		login.put("flag", 1);
		ActionController.postWeb(a, PostLoginByWeb.class, login, new IResultListener() {
			public void onStart() {
			}

			public void onFail(int code) {
			}

			public void onFinish(Map<String, Object> result) {
				UserManager.saveUser(a, (User) result.get("detail_by_web"));
			}
		});
		TestUtil.waitFor(() -> UserManager.isLogined(a));
		// Clicking after sign-in subscribes 160. The local delete and the TAG_SUBSCRIBE_LIST task
		// that follow show the record being refilled from the server.
		a.findViewById(R.id.next_layout).performClick();
		TestUtil.waitFor(() -> SubscribeManager.getInstance().query("160"));
		SubscribeManager.getInstance().dele("160");
		new NetTask(a, NetTask.TAG_SUBSCRIBE_LIST).execute();
		TestUtil.waitFor(() -> SubscribeManager.getInstance().query("160"));
		// Id 13, subscribed while signed out, must still be recorded after the sync.
		assertTrue(SubscribeManager.getInstance().query("13"));
	}

	/**
	 * Needs the fragment at index tab to have its view created. Both fragments' lists use the id
	 * tal_list_view.
	 */
	private static ListView list(MoreSubscriptionActivity a, int tab) {
		return (ListView) a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.tal_list_view);
	}

	/**
	 * Each call builds and sets up a new activity, so the button background reflects the
	 * subscription state at that moment.
	 */
	private static InstitutionActivity open(String id) {
		return Robolectric.buildActivity(InstitutionActivity.class, new Intent().putExtra("institution_id", id)
				.putExtra("institution_name", "机构")).setup().get();
	}
}
