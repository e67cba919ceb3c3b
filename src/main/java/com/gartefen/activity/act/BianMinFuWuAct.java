/*
 * Holds the grid, the adapter and the page counter for BianMinFuWuActivity.
 */
package com.gartefen.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartefen.activity.adapter.BianMinFuWuAdapter;
import com.gartefen.activity.ui.BianMinFuWuActivity;

public class BianMinFuWuAct {
   
	private BianMinFuWuActivity context;
	
	private PullToRefreshGridView mGridView;
	
	private BianMinFuWuAdapter adapter;
	
	/**
	 * The page counter is 0 until setPageNum is called.
	 */
	private int pageNum;
	
	public BianMinFuWuAct(BianMinFuWuActivity context){
		this.context=context;
		// The adapter is created from the activity here, while mGridView stays null until
		// setmGridView is called, so that call must happen before getmGridView is used.
		this.adapter=new BianMinFuWuAdapter(context);
	}

	public BianMinFuWuActivity getContext() {
		return context;
	}

	public void setContext(BianMinFuWuActivity context) {
		this.context = context;
	}

	public PullToRefreshGridView getmGridView() {
		return mGridView;
	}

	public void setmGridView(PullToRefreshGridView mGridView) {
		this.mGridView = mGridView;
	}

	public BianMinFuWuAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BianMinFuWuAdapter adapter) {
		this.adapter = adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}
