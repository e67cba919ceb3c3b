/*
 * Robolectric tests of the home screen's channel tabs, with TestUtil.server() called before each
 * test. The first test checks that six channels become tabs, that tab clicks move the pager and
 * that tab selection follows the pager. It then restarts with no network, so the tabs and their
 * fragment arguments can only come from the database. The second test saves null as the channel
 * list and replays the activity with a clear intent. The third checks the toast and the empty
 * strip when there is neither network nor saved data.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.manager.ChannelManager;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each HomeActivity built below starts with TestUtil's server
		// in place.
		TestUtil.server();
	}

	@Test
	public void serverChannelsBecomeTabsThatFollowThePagerAndComeBackFromTheDb() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("要闻 问 报 本地 理论 图片", tabs(home, 6));
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.mButton_content);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Clicking the sixth tab (index 5) must move the pager to page 5. Setting the pager back
		// to 0 then checks the other direction: only tab 0 may be selected.
		strip.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(strip.getChildAt(0).isSelected() && !strip.getChildAt(5).isSelected());

		// saved to the DB: a second start without network shows them with their type and tag ids
		TestUtil.waitFor(() -> ChannelManager.getInstance().getInfoListByDB("1").size() == 6);
		// With no active network, the second HomeActivity has only the database to build its tabs
		// from.
		noNetwork();
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("要闻 问 报 本地 理论 图片", tabs(again, 6));
		MyPagerAdapter adapter = (MyPagerAdapter) ((ViewPager) again.findViewById(R.id.pager)).getAdapter();
		// Fragment 4 is the fifth tab, "理论", so its arguments show the tag ids and pDir that came
		// back from the database.
		Bundle theory = adapter.getFragments().get(4).getArguments();
		assertEquals("51,52,53,54,55,56", theory.getString("tagId"));
		assertEquals("Class_test5", theory.getString("pDir"));
		assertEquals("3", adapter.getFragments().get(2).getArguments().getString("type"));
	}

	@Test
	public void clearCacheReloadsFromServerInTheCustomOrder() throws Exception {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		tabs(c.get(), 6);
		TestUtil.waitFor(() -> ChannelManager.getInstance().getInfoListByDB("1").size() == 6);
		// Saving null before the clear intent means the tabs that follow come from the server
		// reload. The custom order "3,1" keeps only ids 3 (报) and 1 (要闻), in that order, which
		// gives "报 要闻".
		ChannelManager.getInstance().saveInfoChannelListByDB(null);
		c.get().getSp().edit().putString("custom_channel_id", "3,1").commit();
		// newIntent delivers CLEAR_FLAG=CLEAR_YES to the running activity instead of building a
		// new one.
		c.newIntent(new Intent(c.get(), HomeActivity.class).putExtra(HomeActivity.CLEAR_FLAG, HomeActivity.CLEAR_YES));
		assertEquals("报 要闻", tabs(c.get(), 2));
	}

	@Test
	public void noNetworkAndNoSavedChannelsSaysSo() throws Exception {
		noNetwork();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The toast is waited for before its text is compared with error_network_message.
		TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(home.getString(R.string.error_network_message), ShadowToast.getTextOfLatestToast());
		// A strip with no children shows that no tab was built from the empty database.
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.mButton_content)).getChildCount());
	}

	/**
	 * Makes the shadow ConnectivityManager of the application context report no active network.
	 * Activities built afterwards in the same test see the same setting.
	 */
	private static void noNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** waits for n tabs and gives their titles */
	private static String tabs(HomeActivity home, int n) throws Exception {
		// Each tab is a ViewGroup whose first child is the title TextView, and the titles are
		// joined with single spaces. For example, n=2 with 报 and 要闻 gives "报 要闻". The loop reads
		// titles only once the strip holds exactly n children.
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.mButton_content);
		TestUtil.waitFor(() -> strip.getChildCount() == n);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(i > 0 ? " " : "").append(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText());
		return b.toString();
	}
}
