/*
 * Checks that the topic screen loads, into its WebView, the page URL that the test server's list
 * supplies, and that the refresh button reloads it exactly once.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.gartefen.TestUtil;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhuanTiSuDiActivityTest {

	@Test
	public void topicPageFromTheServerListOpensAndReloads() throws Exception {
		// The expected URL is built from the loopback address and the port of the server started
		// here.
		String base = "http://127.0.0.1:" + TestUtil.server().port();
		ZhuanTiSuDiActivity a = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.main_subject_webview);
		// The URL arrives after an asynchronous fetch, so the test waits for a load first.
		TestUtil.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(base + "/app/topic/51.html", shadowOf(web).getLastLoadedUrl());
		a.findViewById(R.id.subject_refresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}
}
