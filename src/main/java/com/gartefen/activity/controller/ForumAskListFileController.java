/*
 * Reads a cached question list from local storage for the activity's key, directory and page, and
 * shows it in the activity's adapter. getData builds the request and hands it to ActionController
 * with a listener. When the read finishes, the listener stores the list in the shared field and
 * showView pushes it to the adapter. An empty, missing or failed read leaves the adapter
 * untouched.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.adapter.QuestionsListAdapter;
import com.gartefen.activity.ui.AskListActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件数据获取
 */
public class ForumAskListFileController {
	private ArrayList<Ask> newsList;
	private AskListActivity context;
	private QuestionsListAdapter adapter;
	
	public ForumAskListFileController(AskListActivity context) {
		this.context = context;
		adapter = context.getAdapter();
	}
	
	public void getData() {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		params.put("page_num", context.getPage());
		
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
	}
	
	private void showView() {
		if(!CheckUtils.isEmptyList(newsList)) {
			adapter.setData(newsList);adapter.notifyDataSetChanged();
		}
	}
	
	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The cached list is read from "news_list_by_file" with an unchecked cast, so a value
			// of another type under that key fails here.
			newsList = (ArrayList<Ask>) result.get("news_list_by_file");
			if(!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			
		}
		
	}
}
