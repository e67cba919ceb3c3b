/*
 * Reads one page of a secondary news screen's list from the file cache directory "news_second". If
 * that page is non-empty, it replaces the adapter's contents. The page number comes from the
 * activity on each call, and a missing page or a failed read leaves the list unchanged.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.NewsSecondaryAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsSecondaryFileController {
	private NewsSecondaryAct act;
	private MergeAdapter adapter;
	private NewsSecondaryActivity context;

	/**
	 * The activity, adapter and context are read from act once, here.
	 */
	public NewsSecondaryFileController(NewsSecondaryAct act) {
		this.act = act;
		this.context = act.getContext();
		this.adapter = act.getAdapter();
	}
	
	private ArrayList<NewsGroup> newsList;

	public void getData() {
		// The activity's class name with the topic's tag_id is the cache key. NewsSecondaryMoreController
		// saves pages under the same value, so these reads find them.
		String type = context.getClass().getName() + context.getIntent().getStringExtra("tag_id");
		int pageNum = act.getPageNum();

		String pDir = "news_second";

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("key", type);
		param.put("path_dir", pDir);
		// page_num is the activity's current page, so this reloads the page already reached rather
		// than the next one.
		param.put("page_num", pageNum);

		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, param,
				resultListener);
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}

	}

	private void showView() {
		adapter.setData(newsList);
	}
}
