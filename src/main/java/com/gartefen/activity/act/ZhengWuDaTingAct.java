/*
 * Keeps the shared state for ZhengWuDaTingActivity's pull-to-refresh list: the activity, a
 * ZhengWuAdapter built for it, the list view found by id, and a page number that starts at 0 and
 * changes only through setPageNum.
 */
package com.gartefen.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.ZhengWuAdapter;
import com.gartefen.activity.ui.ZhengWuDaTingActivity;
import com.ralretra.activity.R;

/**
 * 政务大厅控制器
 * 
 */
public class ZhengWuDaTingAct {

	private ZhengWuDaTingActivity context;
	private ZhengWuAdapter mAdapter;
	private PullToRefreshListView mListView;
	private int pageNum;

	/**
	 * Call after the activity's content view is set, or the list lookup returns null; the adapter
	 * is created here but not attached to the list.
	 */
	public ZhengWuDaTingAct(ZhengWuDaTingActivity context) {
		super();
		this.context = context;
		mAdapter = new ZhengWuAdapter(context);
		mListView = (PullToRefreshListView) context
				.findViewById(R.id.zhengwudating_lv);
	}

	public ZhengWuDaTingActivity getContext() {
		return context;
	}

	public void setContext(ZhengWuDaTingActivity context) {
		this.context = context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public ZhengWuAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ZhengWuAdapter adapter) {
		this.mAdapter = adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
