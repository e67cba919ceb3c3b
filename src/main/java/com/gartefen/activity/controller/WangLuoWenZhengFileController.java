/*
 * Shows a saved page of list groups from local files on a WangLuoWenZhengActivity screen. getData
 * reads the adapter, context and page number from the act and asks GetNewsListByFile for that page
 * under the "ask_test" folder. NewsListResultListener replaces the adapter's data only when the
 * list is non-empty; a failure changes nothing.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.WangLuoWenZhengAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.WangLuoWenZhengActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WangLuoWenZhengFileController {
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private WangLuoWenZhengAct newsAct;
	private WangLuoWenZhengActivity context;

	public void getData(WangLuoWenZhengAct act) {
		newsAct = act;
		adapter = newsAct.getAdapter();
		context = newsAct.getContext();
		String pDir = "ask_test";
		int pageNum = newsAct.getPageNum();
		// The type key is the activity's class name, so saved pages are kept apart for each
		// activity class.
		String type = context.getClass().getName();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}

	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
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
