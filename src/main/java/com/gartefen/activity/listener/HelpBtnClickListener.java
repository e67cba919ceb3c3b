/*
 * Handles a tap on a like button. It reads the current count from the TextView children of a
 * layout, adds one, and, only when the network is connected, redraws the count through
 * AdapterUtils and disables the tapped view for three seconds.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CommonUtils;

/**
 * 点击赞事件
 */
public class HelpBtnClickListener implements View.OnClickListener {

	// 布局
	private LinearLayout layout;

	// 上下文对象
	private Context context;

	// NewsItem
	private NewsItem item;

	/**
	 * 构造方法 进行初始化
	 * 
	 * @param layout
	 * @param context
	 * @param item
	 */
	public HelpBtnClickListener(LinearLayout layout, Context context, NewsItem item) {
		this.layout = layout;
		this.context = context;
		this.item = item;
	}

	/**
	 * 点击赞执行
	 */
	@Override
	public void onClick(final View v) {

		// Each child holds part of the number, so their texts are joined; for example children "1"
		// and "2" give "12", which becomes 13. Every child must be a TextView, or the cast throws.
		int childCount = layout.getChildCount();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < childCount; i++) {
			TextView tv = (TextView) layout.getChildAt(i);
			buffer.append(tv.getText().toString());
		}

		/**
		 * 增加一个赞
		 */
		int allCount = 0;
		// If the joined text is not a number, allCount stays 0 and "0" is shown.
		try {
			allCount = Integer.parseInt(buffer.toString()) + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 如果网络通畅
		if (CommonUtils.isNetworkConnected()) {
			v.setEnabled(false);
			// The Handler posts to the current thread's looper, so the view is re-enabled 3000 ms
			// later on that thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					v.setEnabled(true);
				}
			}, 3000);
			/**
			 * 显示数字
			 */
			AdapterUtils.showDonateCountView(layout, Integer.toString(allCount), context);
		}
	}

}
