/*
 * Loads the next page of questions when the list is pulled, trying the local file cache first and
 * falling back to the network when the cache has nothing for that page. getData computes the page
 * number and builds params, which are kept in a field so that the network fallback reuses the same
 * request. A network result is saved back to the cache and then shown. The activity's page
 * advances only when a non-empty list reaches showView.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetAskListByWeb;
import com.gartefen.activity.adapter.QuestionsListAdapter;
import com.gartefen.activity.ui.AskListActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下拉加载更多问答
 * 
 */
public class ForumAskListMoreController {
	private ArrayList<Ask> newsList;
	private AskListActivity context;
	private QuestionsListAdapter adapter;
	private PullToRefreshListView mListView;
	private Map<String, Object> params;
	private int pageNo;
	
	public ForumAskListMoreController(AskListActivity context) {
		this.context = context;
		this.adapter = context.getAdapter();
		this.mListView = context.getmListView();
	}
	
	public void getData() {
		ArrayList<Ask> list = adapter.getData();
		// With no items shown yet there is nothing to page after, so the pull indicator is only
		// closed, 100 ms later on this thread's handler.
		if(CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// pageNo becomes the activity's page only after a non-empty list is shown. The request
			// sends the next page. For example, on page 3 the request sends page_num 4,
			// and a shown result sets the page to 4.
			this.pageNo = context.getPage() + 1;
			this.params = new HashMap<String, Object>();
			// type and tag_id are not needed for the file read but go into the same map because
			// getRefresh later sends this map unchanged to the web action.
			params.put("type", 0);
			params.put("key", context.getKey());
			params.put("page_num", pageNo);
			params.put("path_dir", context.getpDir());
			params.put("tag_id", context.getForumId());
			
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
		}
	}
	
	/**
	 * Relies on params built by the last getData, so it must only run after getData has reached
	 * its else branch; the web request therefore asks for the same page number as the file read.
	 */
	private void getRefresh() {
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetAskListByWeb.class, params, resultListener);
	}
	
	private void saveData(Map<String, Object> result) {
		// Adds the page, key and directory that the file read used to the web result before saving
		// it; the listener is null, so the outcome of the save is never reported.
		result.put("page_num", pageNo);
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SaveNewsListByFile.class, result, null);
	}
	
	private void showView() {
		
		if(!CheckUtils.isEmptyList(newsList)) {
			adapter.setData(newsList);adapter.notifyDataSetChanged();
			context.setPage(pageNo);
		}
	}
	
	class ConnectListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The indicator closes at once on web success. A null or empty list is still saved,
			// but showView then changes nothing and the page stays where it was.
			mListView.onRefreshComplete();
			
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
			
			// Status 2000 shows the web error text; every other failure code shows the no-data
			// text.
			if(2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
				}
			}, 100);
			
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			// An empty or missing cached page falls through to the network, as a failed file read
			// does in onFail.
			if(CheckUtils.isEmptyList(newsList)) {
				getRefresh();
			} else {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			getRefresh();
		}
	}
	
	
}
