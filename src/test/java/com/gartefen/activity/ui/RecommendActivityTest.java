/*
 * Checks that two web-view screens load their pages from the local test server, whose port forms
 * the expected base URL. The recommendation screen loads /app/recommend.html under its title. The
 * ad screen is given a jump URL on another host and loads the same path on the test server
 * instead.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void recommendationPageOpensUnderItsName() throws Exception {
		String base = "http://127.0.0.1:" + TestUtil.server().port();
		RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.detail_webview);
		// The page may be loaded after setup returns, so this polls until the web view reports a
		// last loaded URL.
		TestUtil.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(base + "/app/recommend.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("应用推荐", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void adPageOpensItsJumpUrlOnTheServer() throws Exception {
		String base = "http://127.0.0.1:" + TestUtil.server().port();
		AdWebActivity a = Robolectric.buildActivity(AdWebActivity.class,
				new Intent().putExtra(AdWebActivity.JUMP_URL, "http://203.0.113.5:60/app/topic/12.html")).setup().get();
		// Only the path of JUMP_URL is kept. Its host and port are replaced by the test server's
		// base.
		assertEquals(base + "/app/topic/12.html", shadowOf((WebView) a.findViewById(R.id.ad_web_act_webview)).getLastLoadedUrl());
	}
}
