/*
 * Loads one page of a list fragment's news from the file cache and hands it to the fragment's
 * adapter with setData. The page number, cache directory and key are read from the fragment on
 * each getData call, so they follow the fragment's current state.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListFileController extends BaseListController{
	
	private BaseListFragment fragment;
	private FragmentActivity context;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;

	public NewsListFileController(BaseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void getData() {
		// Adapter, activity and paging values are read here rather than in the constructor, so
		// values the fragment sets after construction are used.
		adapter = fragment.getAdapter();
		context = fragment.getActivity();
		
		pDir = fragment.getpDir();
		pageNo = fragment.getPageNo();
		key = fragment.getKey();
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("page_num", pageNo);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
	}
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
			// A missing or empty cached page, like a failed read, leaves the adapter unchanged.
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}
		
	}
	
	@Override
	public void getData(BaseAct act) {
		getData();
	}

	private void showView(){
		adapter.setData(newsList);
	}
}
