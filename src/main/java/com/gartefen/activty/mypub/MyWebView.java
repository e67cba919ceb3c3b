package com.gartefen.activty.mypub;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Topic page view whose loadUrl may be called from any thread: SubjectWebController loads from
 * an AsyncTask, and a WebView only takes calls on the main thread.
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadUrl(final String url) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.loadUrl(url);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					MyWebView.super.loadUrl(url);
				}
			});
		}
	}
}
