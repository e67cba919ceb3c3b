/*
 * Keeps the shared state for WoDeActivity's pull-to-refresh list: the activity, a WoDeAdapter
 * built for it, the list view found by id, and a page number. The constructor creates the adapter
 * but does not attach it to the list view, and every other member is a plain getter or setter.
 */
package com.gartefen.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.WoDeAdapter;
import com.gartefen.activity.ui.WoDeActivity;
import com.ralretra.activity.R;

public class WoDeAct {
	
	private WoDeActivity context;
	private WoDeAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * Starts at 0 and changes only through setPageNum.
	 */
	private int pageNum;

	public WoDeAct(WoDeActivity context) {
		super();
		this.context = context;
		mAdapter = new WoDeAdapter(context);
		mListView = (PullToRefreshListView) context
				.findViewById(R.id.wode_listView);
	}
	public WoDeActivity getContext() {
		return context;
	}

	public void setContext(WoDeActivity context) {
		this.context = context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public WoDeAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(WoDeAdapter adapter) {
		this.mAdapter = adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

}
