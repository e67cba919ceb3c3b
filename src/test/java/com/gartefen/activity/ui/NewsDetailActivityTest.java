/*
 * Tests the article screen, whose content is a bundled asset page that receives state through
 * javascript: urls. The Page shadow records every url loaded into any WebView so a test can read
 * the last call of a page function. open builds the activity, waits for the asset page and fires
 * onPageFinished, and jsObj fetches the object the page calls back into. The tests cover opening
 * from a list row and the font controls, the page's callbacks and the flags a reopened article
 * gets, and a related article with no redirect url.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.entry.CollectionItem;
import com.gartefen.manager.CommentsListManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsDetailActivityTest.Page.class)
public class NewsDetailActivityTest {
	static final String PAGE = "file:///android_asset/new_detail/index.html";

	/** Keeps every url a web view is handed, so that each javascript: call to the page can be read. */
	@Implements(WebView.class)
	public static class Page extends ShadowWebView {
		/**
		 * Static and only ever added to, so it keeps growing for the whole run. call searches from
		 * the end, so the newest matching call wins.
		 */
		static final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// Calls through to ShadowWebView so the last loaded url is still tracked; open relies
			// on that.
			super.loadUrl(url);
		}

		/** the last call of the page's function fn */
		static String call(String fn) {
			// Matching the prefix "javascript:" + fn + "(" makes the name end at the parenthesis,
			// so a longer function name with the same start never matches. Returns null when fn
			// was never called.
			for (int i = urls.size() - 1; i >= 0; i--)
				if (urls.get(i).startsWith("javascript:" + fn + "("))
					return urls.get(i);
			return null;
		}
	}

	@Test
	public void articleOpenedFromListRowIsHandedToThePage() throws Exception {
		TestUtil.server();
		// Setting 16 before opening makes the first font call to the page setFontSize(16).
		SettingManager.setFontSize(16);
		SubscribeManager.getInstance().clear(); // the static list keeps what earlier tests subscribed (SearchActivityTest: org 53, this article's)
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		// The listener gets the row's id, type, tag and redirect url, and starts the detail screen
		// from the plain activity.
		new NewsListItemClickListener(list, null, "1_5", "1", "1", "/site/ralretra/mobile/1/content_1_5.html").onClick(null);
		NewsDetailActivity a = open(shadowOf(list).getNextStartedActivity());

		String render = Page.call("renderHtml");
		assertTrue(render, render.contains("\"title\":\"图书馆开展暑期青少年阅读活动\"") && render.contains("活动持续一个月，设有讲座与读书分享会。"));
		// The render call ends with an extras object: survey_id and org_id are false and praise is
		// empty, since nothing has been answered for this article yet.
		assertTrue(render, render.endsWith("\"survey_id\":false,\"praise\":\"\",\"org_id\":false})"));
		assertEquals("javascript:setFontSize(16)", Page.call("setFontSize"));
		assertEquals("28", ((TextView) a.findViewById(R.id.good_num)).getText().toString());
		// The iv_font_size click makes the newest url setFontSize(26). The dialog's middle choice
		// then sends 19 and saves it in SettingManager.
		a.findViewById(R.id.iv_font_size).performClick();
		assertEquals("javascript:setFontSize(26)", Page.urls.get(Page.urls.size() - 1));
		a.findViewById(R.id.next_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.news_details_setting_font_middle).performClick();
		assertEquals("javascript:setFontSize(19)", Page.urls.get(Page.urls.size() - 1));
		assertEquals(19, SettingManager.getFontSize(a));
		// checkBigPic with an image url starts BigImageActivity carrying that same url under
		// BigImageActivity.URL.
		jsObj(a).checkBigPic(System.getProperty("server.url") + "/img/red.png");
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals(System.getProperty("server.url") + "/img/red.png", big.getStringExtra(BigImageActivity.URL));
	}

	@Test
	public void pageCallbacksCollectShareAnswerSubscribeCommentAndPraise() throws Exception {
		TestUtil.server();
		Intent in = new Intent().putExtra("news_id", "12_4").putExtra("news_type", "1").putExtra("tagid", "12")
				.putExtra("redirect_url", "/site/ralretra/mobile/12/content_12_4.html");
		NewsDetailActivity a = open(in);
		// The regex matches the whole render string and keeps only the orgid value.
		String org = Page.call("renderHtml").replaceAll(".*\"orgid\":\"([^\"]+)\".*", "$1");
		// The first click collects: the first item of the local_collect file is this article. The
		// second click removes it again.
		a.findViewById(R.id.btn_next_collect).performClick();
		TestUtil.waitFor(() -> a.getString(R.string.local_collect_succeed_notify_text).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("12_4", ((List<CollectionItem>) FileUtils.unserializeObject(FileUtils.getCollectFileUrl("local_collect"))).get(0).getItemid());
		a.findViewById(R.id.btn_next_collect).performClick();
		TestUtil.waitFor(() -> a.getString(R.string.local_uncollect_notify_text).equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.btn_next_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

		NewsDetailActivity.ForJsMethods page = jsObj(a);
		// The three page callbacks are called as the page would call them. comment starts
		// CommentEditActivity for a result, and receiveResult returns the typed content.
		page.userSurvey("12_4_o2");
		page.subscribe(org);
		page.comment("12_4");
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(edit, CommentEditActivity.COMMENT_EDIT_RESPONSE_CODE, new Intent(edit).putExtra("content", "说得好"));
		// Waits for all three effects together: the comment toast, the subscription to org and the
		// stored survey choice.
		TestUtil.waitFor(() -> a.getString(R.string.edit_comment_text).equals(ShadowToast.getTextOfLatestToast())
				&& SubscribeManager.getInstance().query(org) && "12_4_o2".equals(NewsDetailManager.getInstance().getSelectedSuveryId("12_4")));

		String list = CommentsListManager.getInstance().getNewCommentsJsonByWeb("12_4", "", "12");
		// The regex picks the id of the form c followed by digits from the comment that was just
		// posted, and the comment is praised from a freshly opened screen.
		jsObj(open(in)).praise(list.replaceAll(".*\"id\":\"(c\\d+)\",\"content\":\"说得好\".*", "$1"), "1");
		TestUtil.waitFor(() -> FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", "12_4")) != null);
		open(in);
		String render = Page.call("renderHtml");
		// The extras are the last ",{" object of a new renderHtml call. They must now show
		// survey_id and org_id true and praise equal to the stored record.
		String extras = render.substring(render.lastIndexOf(",{"));
		assertTrue(render, render.contains("{\"id\":\"12_4_o2\",\"title\":\"一般\",\"num\":\"1\"}") && extras.contains("\"survey_id\":true")
				&& extras.contains("\"org_id\":true") && extras.contains("\"praise\":\"" + FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", "12_4")) + "\""));
	}

	@Test
	public void relatedArticleWithoutRedirectUrlStillLoads() throws Exception {
		TestUtil.server();
		NewsDetailActivity a = open(new Intent().putExtra("news_id", "12_2").putExtra("news_type", "1").putExtra("tagid", "12"));
		// relatedNews with an id, type and tag but no redirect url starts another detail screen,
		// whose render must carry 12_3's title.
		jsObj(a).relatedNews("12_3", "1", "12");
		open(shadowOf(a).getNextStartedActivity());
		assertTrue(Page.call("renderHtml").contains("\"id\":\"12_3\",\"type\":\"1\",\"title\":\"政务服务大厅推出周末延时办理\""));
	}

	static NewsDetailActivity.ForJsMethods jsObj(NewsDetailActivity a) {
		// Looks up the interface registered under the name "jsObj" on the shadow WebView and casts
		// it.
		return (NewsDetailActivity.ForJsMethods) shadowOf((WebView) a.findViewById(R.id.new_detail_center_view_web)).getJavascriptInterface("jsObj");
	}

	/** Opens the article and lets the page finish loading. */
	static NewsDetailActivity open(Intent in) throws Exception {
		NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, in).setup().get();
		WebView web = (WebView) a.findViewById(R.id.new_detail_center_view_web);
		// Waits for the asset url, then calls onPageFinished directly, because no real page loads
		// under Robolectric. Page.call returns render data only after this step.
		TestUtil.waitFor(() -> PAGE.equals(shadowOf(web).getLastLoadedUrl()));
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		return a;
	}
}
