/*
 * Robolectric tests of the Weibo timeline screen, run against the local test server that setUp
 * starts before each test. The helpers read the pull-to-refresh list through its adapter, which
 * holds two rows before the posts and two after them; a page of 15 posts gives a count of 19. The
 * tests cover opening the screen from the home menu, relative dates, loading more posts with a
 * retweet, following after authorization, and renewing an expired token before following.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activty.mypub.AccessTokenKeeper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiBoHuDongActivityTest {
	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	/**
	 * Returns the inner ListView, since rows and adapter counts live there and not on the
	 * pull-to-refresh wrapper.
	 */
	static ListView list(WeiBoHuDongActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_weibo_content_list)).getRefreshableView();
	}

	/** the text of view id in the row of post i (two header rows come first) */
	static String row(ListView lv, int i, int id) {
		// Builds a fresh row view with no convertView, so a post can be read even when it is not
		// laid out on screen.
		return ((TextView) lv.getAdapter().getView(i + 2, null, lv).findViewById(id)).getText().toString();
	}

	/** drags the list down and lets go */
	static void pull(View v) {
		// Every event shares one timestamp; the twelve moves run from y 150 to 700 in steps of 50,
		// so the list is dragged 600 pixels below the down point.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 700; y += 50)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** the index of the post with this text, -1 when not listed */
	static int find(ListView lv, String text) {
		// Stops four short of the count because two rows come before the posts and two after them;
		// with a count of 19 the loop checks posts 0 to 14.
		for (int i = 0; i + 4 < lv.getAdapter().getCount(); i++)
			if (text.equals(row(lv, i, R.id.tv_lv_weibo_abstract)))
				return i;
		return -1;
	}

	static String text(WeiBoHuDongActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void timelineFromLeftMenuListsPostsAndLoadsMore() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.weibohudong).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		WeiBoHuDongActivity a = Robolectric.buildActivity(WeiBoHuDongActivity.class, next).setup().get();
		ListView lv = list(a);
		// Loading is asynchronous, so the test waits for a full first page: 2 leading rows, 15
		// posts and 2 trailing rows.
		TestUtil.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2 + 15 + 2);
		assertTrue(row(lv, find(lv, "欢迎关注我们的微博。"), R.id.tv_lv_weibo_date).matches("\\d+分钟前"));// 5 minutes before the server started
		assertEquals("3小时前", row(lv, find(lv, "今日降温，请注意添衣保暖。"), R.id.tv_lv_weibo_date));
		// a day and an hour ago: the date, not "1小时前"
		assertTrue(row(lv, find(lv, "参政议政调研组赴基层调研。"), R.id.tv_lv_weibo_date).matches("\\d{4}-\\d\\d-\\d\\d"));
		TestUtil.waitFor(() -> text(a, R.id.tv_weibo_content_count).startsWith("17微博"));

		a.findViewById(R.id.bt_load_more).performClick();
		TestUtil.waitFor(() -> lv.getAdapter().getCount() > 2 + 15 + 2);
		// Takes the two trailing and two leading rows out of the count and subtracts one more to
		// get the last post's index; a count of 24 gives post 19.
		int last = lv.getAdapter().getCount() - 2 - 2 - 1;
		assertEquals("转发：运动会开幕，欢迎市民观赛。", row(lv, last, R.id.tv_lv_weibo_abstract));
		// Adds 2 to turn the post index back into an adapter position.
		assertEquals(View.VISIBLE, lv.getAdapter().getView(last + 2, null, lv).findViewById(R.id.ll_retweeted_status).getVisibility());
		assertEquals("示例媒体: 秋季运动会今天开幕，三千名选手参赛。", row(lv, last, R.id.tv_retweeted_status));
	}

	@Test
	public void followAfterAuthorizingShowsAsFollowed() throws Exception {
		WeiBoHuDongActivity a = Robolectric.buildActivity(WeiBoHuDongActivity.class).setup().get();
		TestUtil.waitFor(() -> text(a, R.id.tv_weibo_fans_count).startsWith("1280"));
		View follow = a.findViewById(R.id.bt_weibo_attention);
		follow.performClick(); // no token yet: authorizes
		// The first tap only stores a token, so the test waits until one is saved before tapping
		// again to follow.
		TestUtil.waitFor(() -> !AccessTokenKeeper.readAccessToken(a).getToken().isEmpty());
		follow.performClick();
		TestUtil.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		// A new instance reloads the fan count from the server, so 1281 shows the follow was kept
		// there, and the button's background changes to the unfollow image.
		WeiBoHuDongActivity again = Robolectric.buildActivity(WeiBoHuDongActivity.class).setup().get();
		TestUtil.waitFor(() -> text(again, R.id.tv_weibo_fans_count).startsWith("1281"));
		assertEquals(R.drawable.unfollow,
				shadowOf(again.findViewById(R.id.bt_weibo_attention).getBackground()).getCreatedFromResId());
	}

	@Test
	public void expiredTokenIsRenewedBeforeFollowing() throws Exception {
		// A token that expired one second ago is stored before the screen starts, so the follow
		// tap has to renew it.
		Oauth2AccessToken old = new Oauth2AccessToken();
		old.setToken("expired");
		old.setExpiresTime(System.currentTimeMillis() - 1000);
		AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), old);
		WeiBoHuDongActivity a = Robolectric.buildActivity(WeiBoHuDongActivity.class).setup().get();
		a.findViewById(R.id.bt_weibo_attention).performClick();
		// The stored token changes once renewal is done, and the latest toast is not the follow
		// success message, so this tap does not report a completed follow.
		TestUtil.waitFor(() -> !"expired".equals(AccessTokenKeeper.readAccessToken(a).getToken()));
		assertNotEquals("关注成功", ShadowToast.getTextOfLatestToast());
	}
}
