/*
 * Loads one page of the listen list from the local file store and gives it to the activity's
 * adapter. getData reads the activity's current page number and posts a file read with that page,
 * the type and the "listen_test" folder. ShowNewsResultListener then replaces the adapter's data
 * when a non-empty list comes back.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ListenFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 从本地文件读取主播列表数据
 * 根据当前页码加载数据
 * @FileName:ListenFileController.java
 */
public class ListenFileController  extends BaseListController {
	private ListenFragmentAct listenAct;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private FragmentActivity context;

	public ListenFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		listenAct=((ListenFragmentAct) act);
		adapter = listenAct.getAdapter();
		context=listenAct.getContext();
		String pDir = "listen_test";
		// The page is read as it is and not advanced, so this reloads whatever page the activity
		// is on.
		int pageNum=((ListenFragmentAct) act).getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page_num", pageNum);
		params.put("type", type);
		params.put("path_dir", pDir);
		IResultListener resultListener = new ShowNewsResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
	}

	private void showView() {
		adapter.setData(newsList);
	}

	@Override
	public void getData() {
	}

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
			// A null or empty list leaves the adapter untouched, and onFail does nothing either,
			// so a failed read neither clears nor shows anything.
			if (CheckUtils.isEmptyList(newsList)) {
			} else {
				showView();
			}
		}

		@Override
		public void onFail(int w) {
		}
	}
}
