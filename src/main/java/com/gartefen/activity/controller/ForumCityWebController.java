/*
 * Fetches the city list from the network, caches it, and shows it with an alphabet index. getData
 * sends fixed values, "type" "true" and "tag_id" "0", so the request never depends on the act's
 * state. On success the whole result map is written to a local file under the act's key and
 * directory, and the current time is stored under the same key. A non-empty list is then sorted,
 * indexed by first letter, and given to the view and adapter. A failure shows a message chosen by
 * status code.
 */
package com.gartefen.activity.controller;

import android.widget.Toast;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.web.GetForumByWeb;
import com.gartefen.activity.act.ForumCityAct;
import com.gartefen.activity.adapter.CityAdapter;
import com.gartefen.activity.ui.SelectForumCityActivity;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络获取政要城市信息
 * 
 */
public class ForumCityWebController {
	private ArrayList<AskGovernment> newsList;
	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityWebController(ForumCityAct act) {
		this.act = act;
		adapter = act.getAdapter();
		this.context = act.getContext();
		this.listView = act.getListView();
	}
	
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "true");
		params.put("tag_id", "0");
		
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetForumByWeb.class, params, resultListener);
	}

	/**
	 * Key and directory are added to the result map itself, so the save action receives every
	 * entry of the web result plus these two; the null listener means the save's outcome is not
	 * reported.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("key", act.getKey());
		result.put("path_dir", act.getpDir());
		ActionController.postFile(context, SavePaperHistoryByFile.class, result, null);
		PreferenceUtils.saveLongPreference(act.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView() {
		if(!CheckUtils.isEmptyList(newsList)) {
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			Collections.sort(newsList, SelectForumCityActivity.comparator);
			// Each letter maps to the first row where it appears in sorted order. For example,
			// sorted first letters B, B, D give B→0 and D→2.
			for (int i = 0, size = newsList.size(); i < size; i++) {
				AskGovernment info = newsList.get(i);
				String currentAlpha = info.getFirstChar().substring(0, 1).toUpperCase();
				AskGovernment info2 = null;
				if (i - 1 >= 0)
					info2 = newsList.get(i - 1);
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
	
	class ConnectListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<AskGovernment>) result.get("news_list_by_web");
			// The result is saved before showView, including when the list is empty or missing.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 shows the web error text; any other code shows the no-data text.
			if(2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
