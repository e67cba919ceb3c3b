package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.activity.controller.RecommendController;
import com.ralretra.activity.R;

/**
 * 应用推荐：RecommendController fetches the page name and address, and the page opens in the web
 * view. Without data the web view gives way to the empty view.
 */
public class RecommendActivity extends MActivity {
	private WebView webView;
	private View nullView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_setting_recom);
		hideNextBtn();
		new RecommendController(this).getData();
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.recommend_layout, null);
		webView = (WebView) centerView.findViewById(R.id.detail_webview);
		nullView = centerView.findViewById(R.id.webview_null);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this web view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	public WebView getWebView() {
		return webView;
	}

	public View getNullView() {
		return nullView;
	}
}
