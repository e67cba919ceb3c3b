/*
 * Tests the e-paper against the test server on the home 报 tab and on the ShanXiRiBao and
 * RenMinRiBao screens. After a screen opens, waitLatest waits until App's date is today, the first
 * item id starts with p plus that date, and the list has stopped refreshing; it then waits for the
 * AsyncTask serial queue to drain. The helpers fake finger input: pullUp drags the list past its
 * end, and touch presses and lifts at two x positions on the page image. openHistory waits for the
 * history dialog's grid to fill. The local waitFor moves the looper clock 50 ms on each check.
 */
package com.gartefen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.RenMinRiBaoActivity;
import com.gartefen.activity.ui.ShanXiRiBaoActivity;
import com.gartefen.activity.widget.HotAreaImageView;
import com.gartefen.base.App;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.NewsDetailManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The e-paper on the home 报 tab and on the left menu's newspaper screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaperFragmentTest {
	/**
	 * Each test sets this to the screen under test; root is the paper view searched for the list,
	 * the image and the tabs.
	 */
	private Activity activity;
	/** the paper fragment's view */
	private View root;
	/**
	 * Today's date in the yyyyMMdd form that item ids carry after p. It is computed once, when the
	 * test instance is made.
	 */
	private String today = day(0);

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	/** Opens a newspaper screen of the left menu and waits for the latest date's list. */
	private void open(Class<? extends Activity> screen) throws Exception {
		activity = Robolectric.buildActivity(screen).setup().get();
		// The newspaper screens hold the paper layout in their content view, so
		// android.R.id.content serves as the root.
		root = activity.findViewById(android.R.id.content);
		waitLatest();
	}

	private void waitLatest() throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.listView);
		// Item ids start with p and the date, so first(0) tells which issue's list is on screen.
		waitFor(() -> today.equals(App.getInstance().getDate()) && first(0).startsWith("p" + today) && !list.isRefreshing());
		// the list asked before the date came (the newest issue too) may have met the wait while the date's own
		// request still runs: wait until the AsyncTask queue has passed it and its answer is shown
		FutureTask<Void> queued = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so the empty task finishing proves
		// that every earlier task has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(queued);
		waitFor(queued::isDone);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void homePaperTabShowsLatestListAndPullUpLoadsMoreUntilTheEnd() throws Exception {
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		// The 报 tab's index isn't fixed, so it is found by type among the adapter's fragments.
		List<BaseFragment> tabs = ((MyPagerAdapter) pager.getAdapter()).getFragments();
		int tab = 0;
		while (!(tabs.get(tab) instanceof PaperFragment))
			tab++;
		pager.setCurrentItem(tab);// 报
		BaseFragment paper = tabs.get(tab);
		// The fragment's view exists only once the pager has created the page.
		waitFor(() -> paper.getView() != null);
		root = paper.getView();
		waitLatest();
		assertEquals("A01", adapter().getData().get(0).getGroup_name());
		assertEquals(4, adapter().getData().size());
		PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.listView);
		// Each pull adds four groups, taking the count from 4 to 8 and then 12. A fourth pull
		// fails with the data error toast and the count stays at 12.
		for (int n : new int[] { 8, 12 }) {
			pullUp(list);
			waitFor(() -> adapter().getData().size() == n);
		}
		assertEquals("A12", adapter().getData().get(11).getGroup_name());
		pullUp(list);
		waitFor(() -> activity.getString(R.string.error_data_notify_text).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, adapter().getData().size());
	}

	@Test
	public void pageImageAreaOpensArticleSwipeTurnsPagePickerJumps() throws Exception {
		open(ShanXiRiBaoActivity.class);
		root.findViewById(R.id.paper_tab_pdf).performClick();
		HotAreaImageView page = (HotAreaImageView) root.findViewById(R.id.paper_img);
		// Waiting for two children marks the page as loaded before its layout size is read.
		waitFor(() -> page.getChildCount() == 2);
		TextView num = (TextView) root.findViewById(R.id.pdf_select);
		assertEquals("1版", num.getText().toString());
		// The layout size frames the touches; a tap at (w/2, h/4) lands in the upper middle, which
		// opens the article with id p<today>_1_1.
		int w = page.getLayoutParams().width, h = page.getLayoutParams().height;

		// The background is kept to detect when the page is redrawn.
		Object tapped = page.getBackground();
		touch(page, w / 2, h / 4, w / 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("p" + today + "_1_1", open.getStringExtra("news_id"));
		assertEquals("/site/ralretra/mobile/88", open.getStringExtra("redirect_url"));
		// the tap's lift reaches the fragment on a thread of its own and reloads the page: wait for that, or the
		// swipe is measured from where it was lifted (two pages on) or page 1 is drawn again under "2版"
		waitFor(() -> page.getBackground() != tapped);

		Object shown = page.getBackground();
		// Pressing at w-20 and lifting at 20 swipes left across almost the whole width. The page
		// number changes to 2版 and a new background shows.
		touch(page, w - 20, h / 4, 20);// 向左滑：下一版
		waitFor(() -> "2版".equals(num.getText().toString()) && page.getBackground() != shown);
		// A tap in the lower half of page 2 opens the article whose id ends in _2_2.
		touch(page, w / 2, h * 3 / 4, w / 2);
		assertEquals("p" + today + "_2_2", shadowOf(activity).getNextStartedActivity().getStringExtra("news_id"));

		root.findViewById(R.id.paper_tab_pdf).performClick();// 版面已显示：再点选版
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview);
		// The picker lists twelve pages: position 11 reads 12版, and clicking position 3 shows 4版.
		assertEquals("12版", ((TextView) grid.getAdapter().getView(11, null, grid)).getText().toString());
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		assertEquals("4版", num.getText().toString());
	}

	@Test
	public void historyDateSwitchesPaperAndDownloadIsKeptInHistoryFile() throws Exception {
		open(ShanXiRiBaoActivity.class);
		GridView grid = openHistory();
		// The history holds three dates. Item 1 is one day back, so its list's first id starts
		// with p plus yesterday's date.
		assertEquals(3, App.getInstance().getSxHistoryList().size());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		waitFor(() -> first(0).startsWith("p" + day(1)));

		grid = openHistory();
		// The download icon of item 2, two days back, starts a download. isDownLoad becomes "100"
		// when it finishes, and one of that issue's articles is then in the detail file cache.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.select_his_popup_icon).performClick();
		waitFor(() -> "100".equals(App.getInstance().getSxHistoryList().get(2).isDownLoad()));
		assertTrue(NewsDetailManager.getInstance().getNewsDetailJsonByFile("p" + day(2) + "_12_2") != null);// 文章已下载
		ShadowDialog.getLatestDialog().dismiss();
		// A short real sleep plus an idle lets the dismissal and the work it posts finish before
		// the in-memory list is cleared.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		// 重新读取历史文件：下载状态仍在
		App.getInstance().setSxHistoryList(null);
		openHistory();
		waitFor(() -> App.getInstance().getSxHistoryList() != null);
		ArrayList<PaperHistory> back = App.getInstance().getSxHistoryList();
		assertEquals("100", back.get(2).isDownLoad());
		assertEquals("-100", back.get(0).isDownLoad());
	}

	@Test
	public void peoplesDailyKeepsItsOwnPagesAndReadsArticlesFromItsDetailPath() throws Exception {
		open(RenMinRiBaoActivity.class);
		root.findViewById(R.id.paper_tab_pdf).performClick();
		HotAreaImageView page = (HotAreaImageView) root.findViewById(R.id.paper_img);
		waitFor(() -> page.getChildCount() == 2);
		// The RenMinRiBao screen fills App's Rm image list with 12 pages and leaves the Sx list
		// null, so the two papers keep separate page lists.
		assertEquals(12, App.getInstance().getImageRmList().size());
		assertEquals(null, App.getInstance().getImageSxList());
		touch(page, page.getLayoutParams().width / 2, 20, page.getLayoutParams().width / 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// Building the detail screen from the tapped Intent makes it fetch the article. The
		// article's JSON, with the matching id, then appears in the file cache.
		Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
		waitFor(() -> NewsDetailManager.getInstance().getNewsDetailJsonByFile("p" + today + "_1_1") != null);
		assertTrue(NewsDetailManager.getInstance().getNewsDetailJsonByFile("p" + today + "_1_1").contains("\"id\":\"p" + today + "_1_1\""));
	}

	@Test
	public void serverAnsweringErrorsLeavesNoDateAndSaysSo() throws Exception {
		// The base url is restored in finally, so later tests reach the server again.
		String url = System.getProperty("server.url");
		System.setProperty("server.url", url + "/gone");// every path answers 404
		try {
			activity = Robolectric.buildActivity(ShanXiRiBaoActivity.class).setup().get();
			waitFor(() -> ShadowToast.showedToast("获取数据失败"));
			// App's date stays null because no date answer arrived.
			assertEquals(null, App.getInstance().getDate());
		} finally {
			System.setProperty("server.url", url);
		}
	}

	@Test
	public void downloadWithoutNetworkIsRefused() throws Exception {
		open(ShanXiRiBaoActivity.class);
		GridView grid = openHistory();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, the download tap is refused at once, so the toast and the "-100" state
		// are checked without waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.select_his_popup_icon).performClick();
		assertEquals(activity.getString(R.string.error_web_notify_text), ShadowToast.getTextOfLatestToast());
		assertEquals("-100", App.getInstance().getSxHistoryList().get(0).isDownLoad());
	}

	/** TestUtil.waitFor, with the main looper's clock moving so that scrolls and delayed posts run */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		TestUtil.waitFor(() -> {
			// The 50 ms idle runs before each check, so scrolls and delayed posts move forward
			// while the wait polls.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return done.call();
		});
	}

	private GridView openHistory() throws Exception {
		root.findViewById(R.id.paper_tab_history).performClick();
		// Waits for a showing dialog whose grid already has items, so callers can take views at
		// positions 0 to 2 right away.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.select_pdf_gridview)).getAdapter().getCount() > 0);
		Dialog dlg = ShadowDialog.getLatestDialog();
		return (GridView) dlg.findViewById(R.id.select_pdf_gridview);
	}

	/** Scrolls to the end of the list and drags it up, as a finger pulls up for more. */
	private static void pullUp(PullToRefreshListView list) {
		// Selects the second-to-last row, then idles 100 ms so the scroll settles before the drag.
		list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 2);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		int h = list.getHeight() - 10;
		// The finger moves up 10 px per event from height-10 to 10, and event times rise 1 ms per
		// px, so the drag has a speed. For example, height 800 gives a down event and 78 moves.
		for (int y = h; y >= 10; y -= 10)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + h - y, y == h ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + h, MotionEvent.ACTION_UP, 100, 10, 0));
	}

	/** A press at x0 lifted at x1 (same height): a tap when they are equal, else a swipe. */
	private static void touch(View v, int x0, int y, int x1) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		// A real 100 ms pause between press and lift; the lift's event time is also 100 ms after
		// the press.
		Thread.sleep(100);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
	}

	private MergeAdapter adapter() {
		Object a = ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView().getAdapter();
		// The list wraps its adapter when headers or footers are added, so the MergeAdapter is
		// taken out of HeaderViewListAdapter when needed.
		return (MergeAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private String first(int group) {
		ArrayList<NewsGroup> data = adapter().getData();
		// Empty or missing data gives "", so waits that compare prefixes simply keep polling.
		// Otherwise this returns the id of the first sub-item of the group's first item.
		return data == null || data.isEmpty() ? "" : data.get(group).getItems().get(0).getItems_sub().get(0).getId();
	}

	private static String day(int back) {
		// The date back days before now in yyyyMMdd form, counting 86400000 ms per day.
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - back * 86400000L));
	}
}
