/*
 * WebView subclass with nothing of its own; both constructors pass straight through, for layouts
 * or code.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻详情的WebView，由NewsDetailActivity设置和加载
 */
public class NewsDetailWebView extends WebView {

	public NewsDetailWebView(Context context) {
		super(context);
	}

	public NewsDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
