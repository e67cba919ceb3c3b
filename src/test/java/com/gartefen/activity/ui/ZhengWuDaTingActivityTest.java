/*
 * Tests the government hall and two related screens against the test server. The hall list shows
 * department rows whose pictures open ZhengWuDaTingChildren with the department's tagId, and its
 * NewsFragment loads that department's news. A pull-down refresh after a pull-up resets paging,
 * and this is checked through the cache files named by page. The business cooperation screen's
 * fragment uses tag 160. The services grid opens a web page and a department news screen that has
 * its own cache key.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.activity.fragment.NewsFragmentTest;
import com.gartefen.activty.mypub.BianMinFuWuChildren;
import com.gartefen.utils.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Jobs 18, 25, 26: the government hall, business cooperation and convenience services. */
@RunWith(RobolectricTestRunner.class)
public class ZhengWuDaTingActivityTest {

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	@Test
	public void hallListsDepartmentsAndOneOpensItsNews() throws Exception {
		ZhengWuDaTingActivity hall = Robolectric.buildActivity(ZhengWuDaTingActivity.class).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) hall.findViewById(R.id.zhengwudating_lv);
		// Child 0 is not a department, so department i is child i; at least four departments plus
		// that row must be loaded, with no refresh in progress.
		TestUtil.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() >= 4 + 1 && !lv.isRefreshing());
		assertEquals("发展改革", ((TextView) lv.getRefreshableView().getChildAt(1).findViewById(R.id.zwdt_name_tv)).getText());
		// The row's background picture loads asynchronously, so the click waits for it.
		TestUtil.waitFor(() -> lv.getRefreshableView().getChildAt(1).findViewById(R.id.zwdt_bgtupian_rl).getBackground() != null);
		// each department shows its own news, not the one opened before it (from the cache)
		for (int i = 1; i <= 2; i++) {
			lv.getRefreshableView().getChildAt(i).findViewById(R.id.zwdt_bgtupian_rl).performClick();
			Intent next = shadowOf(hall).getNextStartedActivity();
			// Department 1 carries tagId "201" and department 2 carries "202".
			assertEquals("20" + i, next.getStringExtra("tagId"));

			ZhengWuDaTingChildren news = Robolectric.buildActivity(ZhengWuDaTingChildren.class, next).setup().get();
			assertEquals(i == 1 ? "发展改革" : "教育", ((TextView) news.findViewById(R.id.zwdt_title)).getText());
			NewsFragment f = (NewsFragment) news.getSupportFragmentManager().findFragmentById(R.id.zhengwudating_fragment);
			// Idles the main looper so the fragment's delayed load starts.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			TestUtil.waitFor(() -> f.getAdapter().getCount() > 0);
			// Reads the tagid of the first news item to show the data came from this department's
			// request.
			assertEquals("20" + i, f.getAdapter().getData().get(0).getItems().get(0).getItems_sub().get(0).getTagid());
		}
	}

	@Test
	public void refreshAfterMoreStartsPagingOver() throws Exception {
		ZhengWuDaTingActivity hall = Robolectric.buildActivity(ZhengWuDaTingActivity.class).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) hall.findViewById(R.id.zhengwudating_lv);
		TestUtil.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() >= 4 + 1 && !lv.isRefreshing());
		int rows = lv.getRefreshableView().getAdapter().getCount();
		// A pull-up loads page 1, which adds rows to the list.
		NewsFragmentTest.pull(lv, true);// page 1
		TestUtil.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() > rows && !lv.isRefreshing());
		// Scrolls back to the top and lets layout run so the pull-down gesture starts from the
		// top.
		lv.getRefreshableView().setSelection(0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);// back at the top, laid out
		NewsFragmentTest.pull(lv, false);// the first page again, saved as page 0
		// The refresh replaces the list with the first page, so the count returns to the original
		// row count.
		TestUtil.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() == rows && !lv.isRefreshing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		NewsFragmentTest.pull(lv, true);// page 1 again, not page 2
		TestUtil.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() > rows && !lv.isRefreshing());
		// Pages are cached in files named after the class and page number under "zhengwu_test"; a
		// page 1 file and no page 2 file show that the pull-up after the refresh loaded page 1
		// again.
		assertTrue(new File(FileUtils.getFileUrl("zhengwu_test", ZhengWuDaTingActivity.class.getName() + "_1")).exists());
		assertFalse(new File(FileUtils.getFileUrl("zhengwu_test", ZhengWuDaTingActivity.class.getName() + "_2")).exists());
	}

	@Test
	public void businessCooperationListsTag160() throws Exception {
		ShangWuHeZuoActivity a = Robolectric.buildActivity(ShangWuHeZuoActivity.class).setup().get();
		NewsFragment f = (NewsFragment) a.getSupportFragmentManager().findFragmentById(R.id.swhz_fragment);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		TestUtil.waitFor(() -> f.getAdapter().getCount() > 0);
		assertEquals("160", f.getTagId());
	}

	@Test
	public void servicesGridOpensPagesAndDepartmentNews() throws Exception {
		BianMinFuWuActivity a = Robolectric.buildActivity(BianMinFuWuActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.bmfu_gridview);
		// Waits for the five service cells and the banner image.
		TestUtil.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 5
				&& ((ImageView) a.findViewById(R.id.bianmin_guanggao_banner)).getDrawable() != null);
		// The first cell opens a web page titled 天气查询 that loads a server path under
		// /appcms/wap/301.
		grid.getChildAt(0).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals("天气查询", page.getStringExtra("title"));
		BianMinFuWuChildren web = Robolectric.buildActivity(BianMinFuWuChildren.class, page).setup().get();
		assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.bmfu_children_wv)).getLastLoadedUrl()
				.startsWith(System.getProperty("server.url") + "/appcms/wap/301"));
		// The fifth cell opens department news for tag 305, with a cache key built from that tag.
		grid.getChildAt(4).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals("305", news.getStringExtra("tagId"));
		assertEquals("tagId305", news.getStringExtra("key"));// its own cache
	}
}
