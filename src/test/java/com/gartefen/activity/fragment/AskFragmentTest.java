/*
 * Drives the 问 tab (AskFragment) against the test server. setUp shows the fragment in a bare
 * FragmentActivity with fixed arguments and waits for more than two rows. One test checks that,
 * after the government hall screen loads its own list, a second fragment on the same cache shows
 * the first tab's row count. Another asks from the tab through a city picker, then a department
 * picker, and checks that the request posts governmentId 121. The third opens a local government's
 * question list, sends a comment from the detail screen and finds it on reopening. The helpers for
 * opening, picking and tapping come from TiWenActivityTest.
 */
package com.gartefen.activity.fragment;

import static com.gartefen.activity.ui.TiWenActivityTest.choose;
import static com.gartefen.activity.ui.TiWenActivityTest.open;
import static com.gartefen.activity.ui.TiWenActivityTest.sort;
import static com.gartefen.activity.ui.TiWenActivityTest.tap;
import static com.gartefen.activity.ui.TiWenActivityTest.tapRow;
import static com.gartefen.activity.ui.TiWenActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.activity.ui.AskListActivity;
import com.gartefen.activity.ui.AskQuestionsActivity;
import com.gartefen.activity.ui.CommentEditActivity;
import com.gartefen.activity.ui.TiWenActivityTest;
import com.gartefen.activity.ui.ZhengWuDaTingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21, 23: the home 问 tab, asking from it, a government's questions and a question's comments. */
@RunWith(RobolectricTestRunner.class)
public class AskFragmentTest {
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
		AskFragment f = show();
		host = f.getActivity();
		// The first load is started explicitly. The wait then needs more than two rows in the
		// inner ListView.
		f.refreshData();
		TestUtil.waitFor(() -> rows(host).getCount() > 2);
	}

	/** The 问 tab with the arguments MyPagerAdapter gives it, in a plain host. */
	private static AskFragment show() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AskFragment f = new AskFragment();
		Bundle b = new Bundle();
		// pDir and key name the cache the list is kept under, so another fragment given the same
		// values reads the same cache.
		b.putString("tagId", "2");
		b.putString("pDir", "Ask_test2");
		b.putString("type", "1");
		b.putString("key", "tagId2");
		f.setArguments(b);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	private static ListView rows(Activity host) {
		return ((PullToRefreshListView) host.findViewById(R.id.listView)).getRefreshableView();
	}

	@Test
	public void listIsCachedApartFromTheHallsList() throws Exception {
		// The hall screen loads its list first. The new tab must then match the first tab's row
		// count, not the hall's, showing the two lists are cached separately.
		ZhengWuDaTingActivity hall = Robolectric.buildActivity(ZhengWuDaTingActivity.class).setup().get();
		ListView halls = ((PullToRefreshListView) hall.findViewById(R.id.zhengwudating_lv)).getRefreshableView();
		TestUtil.waitFor(() -> halls.getCount() > 2);
		ListView cached = rows(show().getActivity());
		TestUtil.waitFor(() -> cached.getCount() == rows(host).getCount());
	}

	@Test
	public void askFromTheTabThroughTheCityPicker() throws Exception {
		host.findViewById(R.id.ask_tab_asking).performClick();
		// open is given the Intent that the tab click started, so the ask screen receives the same
		// extras it would in the app.
		AskQuestionsActivity ask = open(shadowOf(host).getNextStartedActivity());
		// the shared layout's own title bar and tabs don't show; its rows and 提交 work as on TiWenActivity
		assertFalse(ask.findViewById(R.id.rl_title).isShown() || ask.findViewById(R.id.wlwz_bottom).isShown());
		tap(ask.findViewById(R.id.tiwen_xzld_rl));
		// The picker is stepped twice, city then department, and its final Intent is handed back
		// as the ask screen's RESULT_OK result. The chosen department then shows in the leader
		// field.
		Intent forum = choose(choose(shadowOf(ask).getNextStartedActivity(), "大同市"), "大同市教育局");
		shadowOf(ask).receiveResult(forum, Activity.RESULT_OK, null);
		assertEquals("大同市教育局", text(ask, R.id.wlwz_tiwen_xuanzelingdao));
		tap(ask.findViewById(R.id.tiwen_xzly_rl));
		sort(ask, "教育文化");
		tap(ask.findViewById(R.id.tiwen_xzfl_rl));
		sort(ask, "咨询");
		((EditText) ask.findViewById(R.id.wlwz_tiwen_biaoti)).setText("校车接送时间");
		((EditText) ask.findViewById(R.id.wlwz_tiwen_tiwenneirong)).setText("想咨询一下新学期校车每天早上几点在小区门口接送学生，谢谢。");
		ask.findViewById(R.id.tiwen_submit).performClick();
		// Success is read from the toast. The last request the server got on gov/questions must
		// then carry the chosen department's governmentId.
		TestUtil.waitFor(() -> "添加留言成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("121", TiWenActivityTest.last("gov/questions").get("governmentId"));
	}

	@Test
	public void localGovernmentsQuestionsAndCommentOnOne() throws Exception {
		host.findViewById(R.id.ask_tab_local).performClick();
		// The local tab opens the picker. Choosing the city and then the department leads to that
		// department's question list.
		AskListActivity list = open(choose(choose(shadowOf(host).getNextStartedActivity(), "太原市"), "太原市公安局"));
		tapRow(list, "小区门口路灯长期不亮");
		// The Intent is kept so the same question can be opened a second time below.
		Intent open = shadowOf(list).getNextStartedActivity();
		AskDetailsActivity detail = open(open);
		TestUtil.waitFor(() -> text(detail, R.id.ask_title).equals("小区门口路灯长期不亮"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.sort_layout).getVisibility());

		detail.findViewById(R.id.comment_edit_layout).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		CommentEditActivity editor = open(edit);
		((EditText) editor.findViewById(R.id.edit)).setText("感谢及时维修！");
		editor.findViewById(R.id.save).performClick();
		// The editor's result code and Intent are delivered to the detail screen as its activity
		// result. The detail screen then submits the comment and shows the success toast.
		shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		TestUtil.waitFor(() -> detail.getString(R.string.feedback_submit_success).equals(ShadowToast.getTextOfLatestToast()));

		// A fresh detail screen built from the same Intent loads the question again, and the new
		// comment must be the first feedback row.
		AskDetailsActivity again = open(open);
		TestUtil.waitFor(() -> again.findViewById(R.id.feed_layout).getVisibility() == View.VISIBLE);
		View first = ((ViewGroup) again.findViewById(R.id.ask_details_layout_feedback)).getChildAt(0);
		assertEquals("感谢及时维修！", ((TextView) first.findViewById(R.id.answer_content)).getText());
	}
}
