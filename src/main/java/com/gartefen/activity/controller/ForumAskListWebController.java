/*
 * Refreshes the question list from the network for the activity's forum and current page, then
 * caches it. The listener shows the refresh indicator when the request starts and closes it when
 * the request ends. On success the result is written to a local file under the activity's key and
 * directory, and the current time is stored under that key. A non-empty list then replaces the
 * adapter's data. Failures close the indicator after a 100 ms delay and show a message chosen by
 * status code.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetAskListByWeb;
import com.gartefen.activity.adapter.QuestionsListAdapter;
import com.gartefen.activity.ui.AskListActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面更新，在线获取数据
 *
 */
public class ForumAskListWebController {
	private ArrayList<Ask> newsList;
	private AskListActivity context;
	private QuestionsListAdapter adapter;
	private PullToRefreshListView mListView;
	
	public ForumAskListWebController(AskListActivity context) {
		this.context = context;
		adapter = context.getAdapter();
		mListView = context.getmListView();
	}
	
	/**
	 * Fetches the current forum's questions (a type other than -1 or -2) and page from the network.
	 * Unlike the file read, no key or directory is sent.
	 */
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 0);
		params.put("tag_id", context.getForumId());
		params.put("page_num", context.getPage());
		
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetAskListByWeb.class, params, resultListener);
	}
	
	private void saveData(Map<String, Object> result) {
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		result.put("page_num", context.getPage());
		ActionController.postFile(context, SaveNewsListByFile.class, result, null);
		// The fetch time is stored in milliseconds under the same key used for the cached file.
		PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView() {
		if(!CheckUtils.isEmptyList(newsList)) {
			adapter.setData(newsList);adapter.notifyDataSetChanged();
		}
	}
	
	class ConnectListResultListener implements IResultListener {
		@Override
		public void onStart() {
			mListView.setRefreshing();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The indicator is closed before the result is read, so it closes even when the list
			// is missing.
			mListView.onRefreshComplete();
			
			newsList = (ArrayList<Ask>) result.get("news_list_by_web");
			// Saving runs before showView and runs whether or not the list is empty.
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
			
			// Status 2000 selects the web error text; all other codes show the no-data text.
			if(2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
