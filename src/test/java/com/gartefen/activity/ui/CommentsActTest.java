/*
 * Tests the comment screen, whose list is a local asset page in a WebView that the activity fills
 * by loading javascript: URLs. page() waits until that asset has been loaded with a WebViewClient
 * other than the one passed in, reports the page as finished by hand and returns the last URL
 * loaded, which is the render call the activity made in answer. The first test posts a comment
 * through CommentEditActivity, finds it in the hot and new lists, loads more after it, praises it
 * and reopens the screen to see the praise handed to the page. The second checks that an outside
 * link goes out as a VIEW intent and that a refresh which fails against a path answering 404 hides
 * its spinner.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.gartefen.TestUtil;
import com.gartefen.utils.FileUtils;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommentsActTest {
	/**
	 * The asset the comment list loads; switching the sort loads it again with a new client.
	 */
	private static final String PAGE = "file:///android_asset/new_detail/comment.html";

	@Test
	public void commentPostedShowsInTheListsAndCanBePraised() throws Exception {
		TestUtil.server();
		NewsDetailActivity article = NewsDetailActivityTest.open(new Intent().putExtra("news_id", "13_2").putExtra("news_type", "1")
				.putExtra("tagid", "13").putExtra("redirect_url", "/site/ralretra/mobile/13/content_13_2.html"));
		// Tapping the comment count in the article starts CommentsAct, and the test builds it from
		// that same intent.
		article.findViewById(R.id.good_num).performClick();
		CommentsAct c = Robolectric.buildActivity(CommentsAct.class, shadowOf(article).getNextStartedActivity()).setup().get();
		WebView web = (WebView) c.findViewById(R.id.comment_list_act_webview);
		// A null old client accepts whatever client the first load set.
		assertTrue(page(web, null).startsWith("javascript:renderNewCommentsHtml({\"result\":{\"code\":\"0\""));

		c.findViewById(R.id.comment_list_comment_edit_layout).performClick();
		// The editor is started for a result; its result is later handed back with this same
		// intent.
		Intent toEdit = shadowOf(c).getNextStartedActivityForResult().intent;
		CommentEditActivity edit = Robolectric.buildActivity(CommentEditActivity.class, toEdit).setup().get();
		((EditText) edit.findViewById(R.id.edit)).setText("第一条评论");
		edit.findViewById(R.id.save).performClick();
		assertEquals(CommentEditActivity.COMMENT_EDIT_RESPONSE_CODE, shadowOf(edit).getResultCode());
		shadowOf(c).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		TestUtil.waitFor(() -> c.getString(R.string.edit_comment_text).equals(ShadowToast.getTextOfLatestToast()));

		c.findViewById(R.id.comment_list_act_hot_sort).performClick();
		// Passing the current client makes page() wait for the reload caused by the sort switch;
		// the hot list must hold the new comment, a false flag and an empty praise.
		assertTrue(page(web, shadowOf(web).getWebViewClient()).matches("javascript:renderHotCommentsHtml\\(.*\"content\":\"第一条评论\".*,false,\\{\"praise\":\"\"\\}\\)"));
		c.findViewById(R.id.comment_list_act_new_sort).performClick();
		String list = page(web, shadowOf(web).getWebViewClient());
		assertTrue(list, list.contains("\"content\":\"第一条评论\""));

		// Pulls the comment's id out of the JSON, e.g. "id":"c7","content":... gives "c7"; with no
		// match replaceAll returns the whole string unchanged.
		String id = list.replaceAll(".*\"id\":\"(c\\d+)\",\"content\":\"第一条评论\".*", "$1");
		CommentsAct.ForJsMethods js = (CommentsAct.ForJsMethods) shadowOf(web).getJavascriptInterface("jsObj");
		js.loadMore(id);
		// Loading more after the newest comment gets an empty newcomments list and a true flag.
		TestUtil.waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("\"newcomments\":[]}},true,{\"praise\":\"\"})"));
		js.praise(id, "1");
		// The praise is written to the praise_record file under the article id 13_2, holding the
		// comment id.
		TestUtil.waitFor(() -> id.equals(FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", "13_2"))));
		// opened again, the list is told which comment is praised
		WebView again = (WebView) Robolectric.buildActivity(CommentsAct.class, c.getIntent()).setup().get().findViewById(R.id.comment_list_act_webview);
		assertTrue(page(again, null).endsWith(",false,{\"praise\":\"" + id + "\"})"));
	}

	@Test
	public void outsideLinkLeavesTheBridgedPageAndAFailedRefreshStopsItsSpinner() throws Exception {
		TestUtil.server();
		CommentsAct c = Robolectric.buildActivity(CommentsAct.class, new Intent().putExtra(CommentsAct.NEWS_ID, "13_2")
				.putExtra(CommentsAct.NEWS_TAGID, "13")).setup().get();
		WebView web = (WebView) c.findViewById(R.id.comment_list_act_webview);
		page(web, null);
		// A true return means the outside link is handled by the activity, which starts a VIEW
		// intent and leaves the loaded page as it was.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/a.html"));
		Intent browser = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/a.html", browser.getDataString());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:renderNewCommentsHtml("));

		String url = System.getProperty("server.url");
		// The try/finally restores the URL so later tests reach the working server again.
		System.setProperty("server.url", url + "/gone");// every path answers 404
		try {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);// the first list's result is shown and gone
			WeiBoHuDongActivityTest.pull(c.findViewById(R.id.comment_list_act_pull_layout));
			View spinner = c.findViewById(R.id.refreshing_icon);
			// The spinner shows as soon as the pull is released, and the failed request must be
			// what hides it.
			assertEquals(View.VISIBLE, spinner.getVisibility());
			TestUtil.waitFor(() -> spinner.getVisibility() == View.GONE);
		} finally {
			System.setProperty("server.url", url);
		}
	}

	/** Waits for the list page to be (re)loaded with a new client, lets it finish and gives the call made to it. */
	private static String page(WebView web, WebViewClient old) throws Exception {
		TestUtil.waitFor(() -> PAGE.equals(shadowOf(web).getLastLoadedUrl()) && shadowOf(web).getWebViewClient() != old);
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		return shadowOf(web).getLastLoadedUrl();
	}
}
