/*
 * Loads the first page of a list fragment's news from the web and replaces the adapter's contents
 * with it. It also caches that page when the fragment has a cache directory. The fragment's page
 * number is reset to 0, so a later load of more pages starts from page 1. The fragment's refresh
 * flag is cleared in onStart and set again on finish or fail, and onStart shows the refresh
 * indicator only when the flag was set.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.NewsFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListWebController extends BaseListController {
	private PullToRefreshListView pullToRefreshListView;
	private MergeAdapter adapter;
	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private App app;
	private int pageNum;

	NewsFragmentAct act;

	public NewsListWebController(
			BaseListFragment fragment) {
		this.fragment = fragment;
		MLog.i("NewsListWebController()");
	}

	@Override
	public void getData() {
		pullToRefreshListView = fragment.getListView();
		adapter = fragment.getAdapter();
		context = fragment.getActivity();

		app = App.getInstance();
		// Page 0 is written to the fragment before the request, so NewsListMoreController's next
		// page is 1.
		pageNo = 0;
		fragment.setPageNo(pageNo);
		key = fragment.getKey();
		// The last save time stored under the list's key is sent as "time", or "0" when none is
		// stored.
		String timestamp =PreferenceUtils.getStringPreference(key,
				"0", context);
		String tagId = fragment.getTagId();
		String[] classTagIds = fragment.getClassTagIds();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getType());
		// For a comma-separated tag_id, only the tag that inClassIds picks for page 0 is sent.
		if (tagId.contains(",")) {
			tagId = fragment.inClassIds(classTagIds, pageNo);
		}
		params.put("tag_id", tagId);
		params.put("time", timestamp);
		params.put("key", key);
		params.put("RUrl", fragment.getRUrl());
		params.put("institution_id", fragment.getInstitutionId());
		params.put("page_num", pageNo);
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	class ConnectNewsListResultListener implements IResultListener {
		@Override
		public void onStart() {
			if(fragment.isRefreshFlag()){
				fragment.setRefreshFlag(false);
				pullToRefreshListView.setRefreshing();}
		}
		@Override
		public void onFinish(Map<String, Object> result) {
			MLog.i("onFinish()");
			pullToRefreshListView.onRefreshComplete();
			// The result goes to the adapter without an emptiness check, unlike the more-pages
			// controller, so whatever the web returned replaces the list.
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if (CheckUtils.isNoEmptyStr(fragment.getpDir())) {
				saveData(result);
			}
			showView();
			fragment.setRefreshFlag(true);
		}

		@Override
		public void onFail(int statusCode) {
			MLog.i("onFail()" + statusCode);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// 2000 signals a network error
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
			fragment.setRefreshFlag(true);
		}
	}

	/**
	 * Caches the result as page 0 under the list's key, then records the current time in App as
	 * that key's news interval.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNo);
		result.put("key", key);
		result.put("path_dir", fragment.getpDir());
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);
		app.setItemNewsInterval(key, System.currentTimeMillis());
	}

	private void showView() {
		MLog.i("showView()");
		MLog.list("newList::", newsList);
		adapter.setData(newsList);
	}

	@Override
	public void getData(BaseAct act) {
		getData();
	}

}
