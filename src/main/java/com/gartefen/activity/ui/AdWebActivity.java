/*
 * Shows a web page inside the MActivity frame, with the next button hidden and no bottom view. The
 * address comes from the JUMP_URL intent extra and is passed through Constants.url before loading.
 * It loads into the WebView set up in getCenterView, which has JavaScript on and form and password
 * saving off.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartefen.constants.Constants;
import com.ralretra.activity.R;

public class AdWebActivity extends MActivity {

	private WebView mWebview;
	private String jumpUrl;
	/**
	 * Key of the intent extra that carries the address to open.
	 */
	public static final String JUMP_URL = "jump_url";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		getIntentData();
		// mWebview is assigned only in getCenterView, so that method must have run before this
		// call.
		jumpToJump();
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.ad_web, null);
		
		mWebview = (WebView) centerView.findViewById(R.id.ad_web_act_webview);
		WebSettings websettings = mWebview.getSettings();
		websettings.setJavaScriptEnabled(true);
		// 保存表单数据
		websettings.setSaveFormData(false);
		// 是否应该支持使用其屏幕缩放控件和手势缩放
		websettings.setSupportZoom(false);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setLoadsImagesAutomatically(true);
		// 保存密码
		websettings.setSavePassword(false);
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		});
		
		mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		return centerView;
	}

	private void getIntentData() {
		jumpUrl = getIntent().getStringExtra(JUMP_URL);
	}

	private void jumpToJump() {
		
		// With a null or empty address nothing is loaded, and the page stays blank.
		if (!TextUtils.isEmpty(jumpUrl)) {
			mWebview.loadUrl(Constants.url(jumpUrl));
		}
	}

	@Override
	protected View getBottomView() {
		return null;
	}
	
	
}
