/*
 * Tests a post's detail screen: a post is opened from the timeline, then reposted (authorizing
 * first), commented on, and its comment list is checked. The timeline is then pulled to refresh so
 * the repost appears, and the picture of the reposted original opens large. A separate test checks
 * that a blank comment is rejected. open() follows one screen to the next through the intent that
 * the previous screen started, and the timeline helpers from WeiBoHuDongActivityTest read the list
 * rows.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.WeiBoHuDongActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activty.mypub.ShareWeiboActivity;
import com.gartefen.activty.mypub.SinaCommentListActivity;
import com.gartefen.activty.mypub.SinaWeiboCommentActivity;
import com.gartefen.activty.mypub.WeiboImageActivity;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboContentActivityTest {
	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	/** builds the screen that a started next */
	static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
		// Peeking leaves the intent queued so the next line can take it; the wait covers screens
		// that start only after asynchronous work such as authorization.
		TestUtil.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Checking the class makes a wrong screen fail here rather than at a later cast or view
		// lookup.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void repostShowsOnTimelineAndCommentInTheList() throws Exception {
		WeiBoHuDongActivity timeline = Robolectric.buildActivity(WeiBoHuDongActivity.class).setup().get();
		ListView lv = WeiBoHuDongActivityTest.list(timeline);
		// Waits until the adapter holds posts as well as the leading and trailing rows.
		TestUtil.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 8);
		// Adds the two leading rows to the post index to get the adapter position to click.
		lv.performItemClick(null, 2 + WeiBoHuDongActivityTest.find(lv, "今日降温，请注意添衣保暖。"), 0);
		WeiboContentActivity post = open(timeline, WeiboContentActivity.class);
		assertEquals("今日降温，请注意添衣保暖。", text(post.getWindow().getDecorView(), R.id.tv_weibo_content));

		// no token yet: the repost authorizes first, then opens the repost screen
		post.findViewById(R.id.iv_weibo_content_repost).performClick();
		ShareWeiboActivity repost = open(post, ShareWeiboActivity.class);
		((EditText) repost.findViewById(R.id.etEdit)).setText("转发提醒");
		repost.findViewById(R.id.btnSend).performClick();
		// Sending the repost finishes its screen, so isFinishing marks the send as done.
		TestUtil.waitFor(() -> repost.isFinishing());

		post.findViewById(R.id.iv_weibo_content_comment).performClick();
		SinaWeiboCommentActivity comment = open(post, SinaWeiboCommentActivity.class);
		((EditText) comment.findViewById(R.id.et_comment_etEdit)).setText("注意保暖");
		comment.findViewById(R.id.btn_comment_Send).performClick();
		TestUtil.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		post.findViewById(R.id.ll_weibo_commentlists).performClick();
		SinaCommentListActivity comments = open(post, SinaCommentListActivity.class);
		ListView cl = (ListView) comments.findViewById(R.id.lv_comment_list);
		// Three rows in all; position 1, between the first and last rows, holds the one new
		// comment.
		TestUtil.waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 1 + 1 + 1);
		assertEquals("网友:", text(cl.getAdapter().getView(1, null, cl), R.id.tv_lv_weibo_username));
		assertEquals("注意保暖", text(cl.getAdapter().getView(1, null, cl), R.id.tv_lv_weibo_content));

		// pulled down, the timeline starts with the repost; its original's picture opens large
		WeiBoHuDongActivityTest.pull(timeline.findViewById(R.id.lv_weibo_content_list));
		// After the pull-down refresh, post 0 is the newest, and it carries the repost text.
		TestUtil.waitFor(() -> "转发提醒".equals(row(lv, 0, R.id.tv_lv_weibo_abstract)));
		assertEquals("中国致公党: 今日降温，请注意添衣保暖。", row(lv, 0, R.id.tv_retweeted_status));
		// Position 2 is post 0, the first row after the two leading ones.
		lv.performItemClick(null, 2, 0);
		WeiboContentActivity reposted = open(timeline, WeiboContentActivity.class);
		assertEquals(View.GONE, reposted.findViewById(R.id.iv_weibo_image).getVisibility());// the repost has no picture of its own
		reposted.findViewById(R.id.iv_detail_retweeted_status).performClick();
		ImageView big = (ImageView) open(reposted, WeiboImageActivity.class).findViewById(R.id.weibo_large_picture);
		TestUtil.waitFor(() -> big.getDrawable() != null);
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		// The post id is passed as the "id" extra; the text is only spaces.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SinaWeiboCommentActivity.class).putExtra("id", "1018");
		SinaWeiboCommentActivity c = Robolectric.buildActivity(SinaWeiboCommentActivity.class, i).setup().get();
		((EditText) c.findViewById(R.id.et_comment_etEdit)).setText("  ");
		c.findViewById(R.id.btn_comment_Send).performClick();
		// The toast is checked right after the click with no wait, and the screen stays open.
		assertEquals("评论为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
	}
}
