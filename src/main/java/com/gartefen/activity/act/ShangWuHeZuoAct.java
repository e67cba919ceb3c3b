/*
 * Holds the list state of the ShangWuHeZuo screen: its activity, a MergeAdapter, the
 * pull-to-refresh list and the current page number, all shared through getters and setters.
 */
package com.gartefen.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.ShangWuHeZuoActivity;

public class ShangWuHeZuoAct {

	private ShangWuHeZuoActivity context;
	private MergeAdapter adapter;
	private PullToRefreshListView mListView;
	private int pageNum;

	public ShangWuHeZuoActivity getContext() {
		return context;
	}

	public void setContext(ShangWuHeZuoActivity context) {
		this.context = context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public MergeAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MergeAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Only the adapter is created here, so mListView stays null until setmListView is called and
	 * pageNum starts at 0.
	 */
	public ShangWuHeZuoAct(ShangWuHeZuoActivity context){
		this.context = context;
		this.adapter = new MergeAdapter(context);
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}
