/*
 * Holds the secondary news screen's back button, title and pull-to-refresh list, looked up from
 * NewsSecondaryActivity. The constructor sets up the list with a new MergeAdapter, both pull
 * directions and an empty layout. Callers use pageNum as the page counter for related-news
 * requests, reading and moving it through its getter and setter.
 */
package com.gartefen.activity.act;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.ralretra.activity.R;

public class NewsSecondaryAct  {

	private ImageView goBack;
	private TextView topTitleView;
	private PullToRefreshListView mListView;

	private MergeAdapter adapter;
	
	/**
	 * Starts at 0 and changes only through setPageNum.
	 */
	private int pageNum;//相关新闻请求的页数
	
	private NewsSecondaryActivity context;

	public NewsSecondaryAct(NewsSecondaryActivity context) {
		this.context = context;
		goBack = (ImageView) context.findViewById(R.id.second_back);
		topTitleView = (TextView) context.findViewById(R.id.second_title);

		mListView = (PullToRefreshListView) context.findViewById(R.id.listView);
		adapter = new MergeAdapter(context);
		mListView.setAdapter(adapter);
		//设置刷新模式
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The empty layout is inflated with no parent and handed to the list, which shows it while
		// the adapter has no rows.
		mListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));
	}

	public NewsSecondaryActivity getContext() {
		return context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public ImageView getGoBack() {
		return goBack;
	}

	public TextView getTopTitleView() {
		return topTitleView;
	}

	public MergeAdapter getAdapter() {
		return adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}
