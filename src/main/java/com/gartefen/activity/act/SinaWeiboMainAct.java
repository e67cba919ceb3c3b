/*
 * Prepares the Weibo screen's list views and a top view for its activity. The constructor stores
 * the activity and an inflater. Then initLayout finds the pull-to-refresh list, takes out its
 * inner ListView and records today's date as a yyyy-MM-dd string.
 */
package com.gartefen.activity.act;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.ui.WeiBoHuDongActivity;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Date;

public class SinaWeiboMainAct {
	
	private WeiBoHuDongActivity context;
	private LayoutInflater inflater;
	private PullToRefreshListView weiboListPullToRefreshListView;
	private ListView lv_weibo_list;
	private String dateString;
	private LinearLayout weibo_news_top;
	
	public SinaWeiboMainAct(WeiBoHuDongActivity context) {
		
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		// Must run after context and inflater are set, because initLayout uses both.
		initLayout();
	}

	private void initLayout() {
		dateString=CommonUtils.date2String(new Date(), "yyyy-MM-dd");
		// Inflated with no parent, so this view belongs to no hierarchy until a caller adds it.
		weibo_news_top=(LinearLayout) inflater.inflate(R.layout.weibo_news_top,null);
		weiboListPullToRefreshListView=(PullToRefreshListView)context.findViewById(R.id.lv_weibo_content_list);
		// The plain ListView wrapped by the pull-to-refresh view, kept for callers that need
		// ListView methods directly.
		lv_weibo_list=weiboListPullToRefreshListView.getRefreshableView();
	}

	public ListView getLv_weibo_list() {
		return lv_weibo_list;
	}

	public PullToRefreshListView getWeiboListPullToRefreshListView() {
		return weiboListPullToRefreshListView;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public WeiBoHuDongActivity getContext() {
		return context;
	}

	public LinearLayout getWeibo_news_top() {
		return weibo_news_top;
	}
}
