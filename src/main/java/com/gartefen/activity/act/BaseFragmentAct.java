/*
 * Base holder for fragment screens: a pull-to-refresh list, a MergeAdapter, the host activity and
 * a page counter, all reachable through getters and setters.
 */
package com.gartefen.activity.act;

import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseFragment;

/**
 *	PullToRefreshListView和MergeAdapter的基类
 */
public abstract class BaseFragmentAct extends BaseAct{
	
	/**
	 * The fields have package access, so subclasses in this package, such as ChannelFragmentAct,
	 * assign them directly from their constructors.
	 */
	BaseFragment baseFragment;
	FragmentActivity context;
	/*** 下拉刷新控件 ***/
	PullToRefreshListView mListView;
	/*** 聚合多个adapter的adapter ***/
	MergeAdapter adapter;
	/**
	 * Starts at 0 until setPageNum is called.
	 */
	int pageNum;
	
	public PullToRefreshListView getmListView() {
		return mListView;
	}
	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}
	public BaseFragment getBaseFragment() {
		return baseFragment;
	}
	public void setBaseFragment(BaseFragment fragment) {
		this.baseFragment = fragment;
	}
	public FragmentActivity getContext() {
		return context;
	}
	public void setContext(FragmentActivity context) {
		this.context = context;
	}
	public MergeAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(MergeAdapter adapter) {
		this.adapter = adapter;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
