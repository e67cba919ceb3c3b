package com.gartefen.activity.widget.pulltorefreshwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.gartefen.activity.widget.Pullable;

/**
 * WebView in a PullToRefreshLayout: pulls down at the top of the page and up at its end.
 */
public class PullableWebView extends WebView implements Pullable {

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
	}

	/**
	 * 加载更多后向下滚动半屏，露出新加载的内容（页面由js追加，稍后才变长）
	 */
	public void scrollToPx() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollBy(0, getHeight() / 2);
			}
		}, 300);
	}
}
