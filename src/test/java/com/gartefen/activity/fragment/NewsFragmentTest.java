/*
 * Tests the news channel list (NewsFragment) against the test server. show builds the fragment as
 * a pager would, with pDir and key derived from the tag id. load also refreshes the fragment and
 * waits for rows, and pull fakes a finger drag at either end of the list. One test follows
 * HomeActivity's first channel, pages up, then pulls back down to page 0. The other covers the end
 * of paging, the file cache read by a new fragment of the same channel, a web request with no
 * page_num, and a refresh with no network.
 */
package com.gartefen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	/**
	 * One channel of six tags, shared by the paging and cache checks so both use the same cache
	 * directory.
	 */
	private static final String CLASS = "51,52,53,54,55,56";

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	/** A NewsFragment with the arguments MyPagerAdapter gives a channel, in a plain host. */
	public static NewsFragment show(String tagId) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putString("tagId", tagId);
		// Commas become underscores, so CLASS is cached under News_test51_52_53_54_55_56.
		b.putString("pDir", "News_test" + tagId.replace(',', '_'));
		b.putString("type", "1");
		b.putString("key", "tagId" + tagId);
		f.setArguments(b);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	public static NewsFragment load(String tagId) throws Exception {
		final NewsFragment f = show(tagId);
		f.refreshData();
		// The wait ends only when rows exist and the spinner has stopped, so a following pull
		// starts from an idle list.
		TestUtil.waitFor(() -> f.getAdapter().getCount() > 0 && !f.getListView().isRefreshing());
		return f;
	}

	@Test
	public void homeFirstChannelShowsServerRowsAndPullsPage() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		TestUtil.waitFor(() -> pager.getAdapter().getCount() > 0);
		// Advances the looper by HomeActivity.DELAY_LOAD_TIME so the channel's delayed first load
		// is posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.DELAY_LOAD_TIME));
		NewsFragment f = (NewsFragment) ((MyPagerAdapter) pager.getAdapter()).getItem(0);
		TestUtil.waitFor(() -> f.getAdapter().getCount() > 0 && !f.getListView().isRefreshing());
		assertTrue(texts(f.getListView()).contains("时政要闻"));
		// rows is the first page's size; the later pull down must bring the count back to exactly
		// this number.
		int rows = f.getAdapter().getCount();

		pull(f, true);
		// getPageNo moves from 0 to 1 once the second page is added, and the added groups include
		// one named 视听.
		TestUtil.waitFor(() -> f.getPageNo() == 1);
		assertTrue(f.getAdapter().getCount() > rows);
		assertTrue(groupNames(f).contains("视听"));

		// pulling the header down loads the first page again and paging starts over
		pull(f, false);
		TestUtil.waitFor(() -> f.getPageNo() == 0 && f.getAdapter().getCount() == rows && !f.getListView().isRefreshing());
	}

	@Test
	public void fileCacheFirstPagingEndAndNoNetwork() throws Exception {
		// a channel of six class tags has two pages of four: a third one fails and the page stays
		NewsFragment f = load(CLASS);
		pull(f, true);
		// Once page 1 arrives, rows holds the size of both pages, and the third pull must leave
		// that count unchanged.
		TestUtil.waitFor(() -> f.getPageNo() == 1 && !f.getListView().isRefreshing());
		int rows = f.getAdapter().getCount();
		pull(f, true);
		TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
		// The failure toast comes first; another 100 ms of looper time lets the spinner stop
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(f.getListView().isRefreshing());
		assertEquals(f.getString(R.string.error_data_notify_text), ShadowToast.getTextOfLatestToast());
		assertEquals(1, f.getPageNo());
		assertEquals(rows, f.getAdapter().getCount());

		// a new list of the same channel shows the saved first page before any request
		NewsFragment cached = show(CLASS);
		// Built fresh, this fragment's first rows come from the file saved by f, so its first
		// group name matches f's.
		TestUtil.waitFor(() -> cached.getAdapter().getCount() > 0);
		assertEquals(f.getAdapter().getData().get(0).getGroup_name(), cached.getAdapter().getData().get(0).getGroup_name());
		// pulling it up shows the saved second page and moves on to it
		pull(cached, true);
		TestUtil.waitFor(() -> cached.getPageNo() == 1 && !cached.getListView().isRefreshing());
		// The saved second page brings its count to the same total f had after two pages.
		assertEquals(rows, cached.getAdapter().getCount());

		// a caller that sends no page_num gets the first page
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		params.put("tag_id", "1");
		final List<Object> got = new ArrayList<Object>();
		// Without page_num, the answer must be page 0, whose group at index 1 is 时政要闻.
		ActionController.postWeb(f.getActivity(), GetNewsListByWeb.class, params, new IResultListener() {
			public void onStart() {
			}

			public void onFail(int code) {
				got.add(code);
			}

			public void onFinish(Map<String, Object> result) {
				got.add(result.get("news_list_by_web"));
			}
		});
		TestUtil.waitFor(() -> !got.isEmpty());
		assertEquals("时政要闻", ((List<NewsGroup>) got.get(0)).get(1).getGroup_name());

		// no network: the request fails at once, the spinner stops and the next pull may refresh
		shadowOf(f.getActivity().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Checked first, so a failure here points at the network setup rather than at the
		// fragment.
		assertFalse(CommonUtils.isNetworkConnected());
		NewsFragment offline = show("1");
		offline.refreshData();
		TestUtil.waitFor(() -> f.getString(R.string.error_web_notify_text).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(offline.getListView().isRefreshing());
		// isRefreshFlag being true means the failed refresh left the fragment ready for the next
		// pull.
		assertTrue(offline.isRefreshFlag());
	}

	/** Scrolls to the end (or the top) and drags the list past its footer (header), as a finger does. */
	public static void pull(NewsFragment f, boolean up) throws Exception {
		pull(f.getListView(), up);
	}

	public static void pull(PullToRefreshListView v, boolean up) throws Exception {
		ListView lv = v.getRefreshableView();
		// Selects the second-to-last row (or row 1) and waits until it is in view, so the drag
		// starts at the list's edge.
		lv.setSelection(up ? lv.getCount() - 2 : 1);
		TestUtil.waitFor(() -> up ? lv.getLastVisiblePosition() >= lv.getCount() - 2 : lv.getFirstVisiblePosition() <= 1);
		long t = SystemClock.uptimeMillis();
		// Twenty moves of 20 px drag 400 px; going up, that runs from height-10 to height-410. All
		// events carry the same time t.
		int y = up ? v.getHeight() - 10 : 10, step = up ? -20 : 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 20; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + i * step, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + 20 * step, 0));
	}

	/**
	 * Group names of the adapter's data, in list order.
	 */
	static List<String> groupNames(NewsFragment f) {
		List<String> names = new ArrayList<String>();
		for (NewsGroup g : f.getAdapter().getData())
			names.add(g.getGroup_name());
		return names;
	}

	/**
	 * Texts of every TextView in the tree, collected depth-first, including views that are hidden.
	 */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
