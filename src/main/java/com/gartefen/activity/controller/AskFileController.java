/*
 * Loads the cached ask news for the activity's current page and hands it to the shared adapter.
 * getData collects the adapter, context and fragment from the AskFragmentAct and posts a
 * GetNewsListByFile action under the ask_test directory. NewsListResultListener replaces the
 * adapter's data only when the news_list_by_file list is non-empty, so an empty cache keeps what
 * is shown. Failures are ignored.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.AskFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.AskFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AskFileController {

	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private AskFragmentAct newsAct;
 	private AskFragment fragment;
	
	public void getData(AskFragmentAct act) {
		newsAct = act;
		adapter = newsAct.getAdapter();
		context = newsAct.getContext();
		fragment = newsAct.getFragment();
		String pDir = "ask_test";
		int pageNum = newsAct.getPageNum();
		// The fragment's fully qualified class name is the cache key, the same key
		// AskWebController saves under.
		String type = fragment.getClass().getName();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}


	private void showView() {
		adapter.setData(newsList);
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {

		}

	}
}
