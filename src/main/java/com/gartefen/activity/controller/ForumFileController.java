/*
 * Reads the cached forum list for the activity's key and directory and shows it in the activity's
 * adapter. getData passes the GetPaperHistoryByFile action and the params to
 * ActionController.postWeb. The listener reads the list from "news_list_by_file" and shows it only
 * when it is non-empty. Failures are ignored.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetPaperHistoryByFile;
import com.gartefen.activity.adapter.ForumAdapter;
import com.gartefen.activity.ui.SelectForumActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据获取政要问政和政务论坛
 * 
 */
public class ForumFileController {
	private ArrayList<AskGovernment> newsList;
	private SelectForumActivity context;
	private ForumAdapter adapter;
	
	public ForumFileController(SelectForumActivity context) {
		this.context = context;
		this.adapter = context.getAdapter();
		
	}
	
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetPaperHistoryByFile.class, params, resultListener);
	}
	
	/**
	 * There is no empty check here; showView relies on onFinish calling it only for a non-empty
	 * list.
	 */
	private void showView() {
		adapter.setData(newsList);adapter.notifyDataSetChanged();
	}
	
	class ConnectListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<AskGovernment>) result.get("news_list_by_file");
			if(!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			
		}
	}
	

}
