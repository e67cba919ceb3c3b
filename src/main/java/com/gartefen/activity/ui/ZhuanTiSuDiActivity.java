package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartefen.activity.act.SubjectAct;
import com.gartefen.activity.controller.SubjectWebController;
import com.ralretra.activity.R;

/**
 * 专题速递：SubjectWebController fetches the topic address and loads it into the web view; the
 * bottom buttons go back, forward and reload.
 */
public class ZhuanTiSuDiActivity extends LeftActivity implements View.OnClickListener {
	private SubjectAct subAct;
	private SubjectWebController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuantisudi_activity);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.left_slide_menu_item_zhuantisudi);
		subAct = new SubjectAct(this);
		subAct.getWebView().getSettings().setJavaScriptEnabled(true);
		// Links open inside this web view.
		subAct.getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		subAct.getBtnBack().setOnClickListener(this);
		subAct.getBtnForward().setOnClickListener(this);
		subAct.getBtnRefresh().setOnClickListener(this);
		controller = new SubjectWebController(subAct);
		controller.getData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		WebView webView = subAct.getWebView();
		switch (v.getId()) {
		case R.id.subject_goback:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.subject_goforward:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.subject_refresh:
			// Before any page has loaded, the topic address is fetched again.
			if (webView.getUrl() == null) {
				controller.getData();
			} else {
				webView.reload();
			}
			break;
		}
	}
}
