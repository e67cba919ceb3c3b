/*
 * Each test opens a news item from the home list with open() and then drives playback from that
 * screen. The service is only created through a ServiceController and is never started by the
 * framework, so pump() hands every start intent the app queued to onStartCommand. waitFor idles
 * the main looper for 50 ms before each check so posted work and timers run. AudioService keeps
 * its state in static fields, so tearDown destroys the service and sets isGoAhead back to true.
 */
package com.gartefen.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.widget.SeekView;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Audio from the home news list: the article's player and the listen subject drive AudioService
 * through AudioManager; Robolectric's MediaPlayer plays every served sound as a one-minute track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
	/**
	 * Created but never started; commands reach it only through pump().
	 */
	private ServiceController<AudioService> service;
	private HomeActivity home;
	/**
	 * Increases with each forwarded command, so the first command gets id 1.
	 */
	private int startId;

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
		// Every data source reports a duration of 60000 ms, so each track is one minute long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		service = Robolectric.buildService(AudioService.class).create();
	}

	@After
	public void tearDown() {
		service.destroy();
		// The listen subject test turns this static flag off; resetting it keeps later tests from
		// inheriting that.
		AudioService.isGoAhead = true;
	}

	@Test
	public void audioArticlePlaysPausesResumesSeeksAndHomeMiniBarFollows() throws Exception {
		// Opens the first home item of type "4", an article with a player.
		NewsDetailActivity article = (NewsDetailActivity) open("4", NewsDetailActivity.class);
		View mp3 = article.findViewById(R.id.new_detail_center_view_layout_mp3);
		// pump() runs inside the condition so commands issued while waiting still reach the
		// service.
		waitFor(() -> pump() && AudioService.isPlaying());
		// The playing URL is the server's /audio path of a file ending in _0.wav.
		assertTrue(AudioService.currentMusicUrl.matches(System.getProperty("server.url") + "/audio/.+_0\\.wav"));
		SeekView bar = (SeekView) home.findViewById(R.id.seekView);
		waitFor(() -> bar.getVisibility() == View.VISIBLE);
		String title = ((TextView) bar.findViewById(R.id.tv_summary)).getText().toString();
		assertTrue(title.length() > 0);

		CheckBox play = (CheckBox) mp3.findViewById(R.id.cb_playOrStop);
		play.performClick();// 暂停
		// Pausing stops playback and hides the home mini bar; the checkbox stays checked while
		// paused.
		waitFor(() -> pump() && !AudioService.isPlaying() && bar.getVisibility() == View.GONE);
		assertTrue(play.isChecked());
		play.performClick();// 继续
		waitFor(() -> pump() && AudioService.isPlaying() && bar.getVisibility() == View.VISIBLE);

		// the service reports the position every second; dragging the bar to its middle seeks there
		SeekBar seek = (SeekBar) mp3.findViewById(R.id.seek_bar);
		// A max of 60000 and a time text ending in /01:00 both match the one-minute fake duration.
		waitFor(() -> seek.getMax() == 60000 && ((TextView) mp3.findViewById(R.id.tv_time)).getText().toString().endsWith("/01:00"));
		drag(seek);
		// The middle of the bar is half of 60000, so the position should be near 30000 ms; 3000 ms
		// of slack allows for the drag's rounding.
		waitFor(() -> pump() && Math.abs(AudioService.mMediaPlayer.getCurrentPosition() - 30000) < 3000);

		bar.performClick();// 迷你播放条打开正在播放的文章
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(article.getIntent().getStringExtra("news_id"), back.getStringExtra("news_id"));
	}

	@Test
	public void listenSubjectPlaysItsDocsNextPreviousAndOnWithoutStopping() throws Exception {
		// Opens the first home item of type "12", the listen subject.
		ListenSubjectActivity subject = (ListenSubjectActivity) open("12", ListenSubjectActivity.class);
		waitFor(() -> pump() && AudioService.isPlaying());
		String first = AudioService.currentMusicUrl;
		View mp3 = subject.findViewById(R.id.layout_mp3);
		assertEquals(View.VISIBLE, mp3.findViewById(R.id.cb_go_ahead).getVisibility());
		mp3.findViewById(R.id.btn_next).performClick();
		// Next moves to position 1, and previous returns to the first URL.
		waitFor(() -> pump() && AudioService.currentMusicPos == 1 && AudioService.isPlaying());
		mp3.findViewById(R.id.btn_previous).performClick();
		waitFor(() -> pump() && first.equals(AudioService.currentMusicUrl) && AudioService.isPlaying());

		// 连续收听: the end of a doc starts the next one
		ShadowLooper.idleMainLooper(60100, TimeUnit.MILLISECONDS);
		waitFor(() -> pump() && AudioService.currentMusicPos == 1 && AudioService.isPlaying());
		// tapping a doc of the list plays it
		ListView docs = (ListView) subject.findViewById(R.id.lv_extendReading);
		// Skips the header views and taps the third doc, position 2.
		docs.getAdapter().getView(docs.getHeaderViewsCount() + 2, null, docs).performClick();
		waitFor(() -> pump() && AudioService.currentMusicPos == 2 && AudioService.isPlaying());

		// without 连续收听 the end of a doc stops the player, and the mini bar goes
		((CheckBox) mp3.findViewById(R.id.cb_go_ahead)).performClick();
		// Unchecking the box turns continuous listening off.
		waitFor(() -> pump() && !AudioService.isGoAhead());
		ShadowLooper.idleMainLooper(60100, TimeUnit.MILLISECONDS);
		waitFor(() -> pump() && !AudioService.isPlaying()
				&& ((SeekView) home.findViewById(R.id.seekView)).getVisibility() == View.GONE);
		// Once playback stops, the position goes back to 0.
		assertEquals(0, AudioService.currentMusicPos);
	}

	/** Taps the first item of the given type in the home news list and opens the screen it starts. */
	private Activity open(String type, Class<? extends Activity> screen) throws Exception {
		waitFor(() -> home.findViewById(R.id.listView) != null);// 频道在后台加载
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.listView);
		ListView lv = list.getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
		// Unwraps the header adapter so row indexes count only list items.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		int row = 0;
		// Walks rows until one is an Items whose first sub-item has the wanted type; rows of other
		// classes are skipped.
		while (!(a.getItem(row) instanceof Items) || !type.equals(((NewsItem) ((Items) a.getItem(row)).getItems_sub().get(0)).getType()))
			if (++row == a.getCount()) {// 上拉加载更多
				// Copied into an effectively final local for the lambda below.
				int n = row;
				// Scrolls near the end so the pull-up gesture can trigger loading more.
				lv.setSelection(lv.getCount() - 2);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				long t = SystemClock.uptimeMillis();
				// Drags from 10 pixels above the bottom to y 10 in steps of 10, with event time
				// growing by the distance moved; a height of 810 gives 80 events.
				int h = list.getHeight() - 10;
				for (int y = h; y >= 10; y -= 10)
					list.dispatchTouchEvent(MotionEvent.obtain(t, t + h - y, y == h ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + h, MotionEvent.ACTION_UP, 100, 10, 0));
				waitFor(() -> a.getCount() > n);
			}
		click(a.getView(row, null, lv));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Depth-first search that clicks the first view with a click listener, since a row's listener
	 * may sit on a child.
	 */
	private static boolean click(View v) {
		if (v.hasOnClickListeners())
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (click(((ViewGroup) v).getChildAt(i)))
				return true;
		return false;
	}

	private static void drag(SeekBar seek) {
		long t = SystemClock.uptimeMillis();
		// mid is the horizontal centre of the track between the paddings; the touch goes down 30
		// pixels left of it and then moves onto it.
		float y = seek.getHeight() / 2f, mid = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid - 30, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, mid, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, mid, y, 0));
	}

	/** Hands the commands that the app started with AudioManager to the service; always true. */
	private boolean pump() {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		// Drains the queue, so commands issued together all reach the service in order.
		while ((i = shadowOf(app).getNextStartedService()) != null)
			service.get().onStartCommand(i, 0, ++startId);
		return true;
	}

	/**
	 * Idles the looper before each check so timers and posted callbacks run while TestUtil.waitFor
	 * polls.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		TestUtil.waitFor(() -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return done.call();
		});
	}
}
