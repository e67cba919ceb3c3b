/*
 * Reads the cached city list from local storage for the act's key and directory, sorts it, and
 * builds an alphabet index for the list view. getData sends the file read. When it finishes, a
 * non-empty list is stored in the field, and showView sorts it, maps each first letter to its
 * first row, and hands both to the view and adapter. Failures are ignored.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetPaperHistoryByFile;
import com.gartefen.activity.act.ForumCityAct;
import com.gartefen.activity.adapter.CityAdapter;
import com.gartefen.activity.ui.SelectForumCityActivity;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据获取信息
 * 
 */
public class ForumCityFileController {
	private ArrayList<AskGovernment> newsList;
	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityFileController(ForumCityAct act) {
		this.adapter = act.getAdapter();
		this.context = act.getContext();
		this.listView = act.getListView();
		this.act = act;
	}
	
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		
		
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetPaperHistoryByFile.class, params, resultListener);
	}
	
	private void showView() {
		if(!CheckUtils.isEmptyList(newsList)) {
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			Collections.sort(newsList, SelectForumCityActivity.comparator);
			// After sorting, a letter is recorded only at a row whose letter differs from the
			// previous row's. For example, first letters A, A, B, C, C give the index A→0, B→2,
			// C→3.
			for (int i = 0, size = newsList.size(); i < size; i++) {
				AskGovernment info = newsList.get(i);
				// getFirstChar must return a non-empty string, because substring(0, 1) throws on
				// an empty one.
				String currentAlpha = info.getFirstChar().substring(0, 1).toUpperCase();
				AskGovernment info2 = null;
				if (i - 1 >= 0)
					info2 = newsList.get(i - 1);
				// Row 0 has no previous row, so the empty string makes its letter differ and get
				// recorded.
				String previewStr = "";
				if (info2 != null)
					previewStr = info2.getFirstChar().substring(0, 1).toUpperCase();
				if (!previewStr.equals(currentAlpha)) {
					alphaIndexer.put(currentAlpha, i);
				}
			}
			listView.setAlphabetIndex(alphaIndexer);
			adapter.setData(newsList);adapter.notifyDataSetChanged();
		}
	}
	
	class NewsListResultListener implements IResultListener {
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
