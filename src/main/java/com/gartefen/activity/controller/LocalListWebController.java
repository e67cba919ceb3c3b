/*
 * Refreshes the local channel list from the web and caches it. getData resets the page to 0 and
 * requests by type. ConnectNewsListResultListener turns the indicator on. On success it saves the
 * returned map as page 0 under "local_test", records the refresh time for the type and replaces
 * the adapter data. On failure it closes the indicator after 100 ms and shows a toast.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.LocalFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地频道：联网请求列表数据
 * 并将返回的数据保存到本地文件夹
 * @FileName:LocalListWebController.java
 */
public class LocalListWebController extends BaseListController {
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private int pageNum;
	private PullToRefreshListView pullToRefreshListView;
	private FragmentActivity context;
	private App app;
	/**
	 * Set by getData; saveData writes the page number back to it.
	 */
	LocalFragmentAct act;
	public LocalListWebController(BaseListFragment fragment) {
		this.fragment = fragment;
		MLog.i("NewsListWebController()");
	}

	/**
	 * Requests the list by type only. The result is saved as page 0.
	 */
	@Override
	public void getData(BaseAct action) {
		MLog.i("NewsListWebController getData()");
		act = (LocalFragmentAct) action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		app = App.getInstance();

		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		pageNum = 0;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		IResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	/**
	 * Tags the web result map with page, type and folder and gives it to the file saver without a
	 * listener. It also sets the activity back to page 0, so the next load-more asks for page 1.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNum);
		// The activity's page is reset before the list is shown, so paging always restarts from
		// this refresh.
		act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "local_test");
		ActionController
				.postFile(context, SaveNewsListByFile.class, result, null);
		/* 保存任务执行的时间 */
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		MLog.i("showView()");
		// Logs the list before it replaces the adapter's data.
		MLog.list("newList::", newsList);
		adapter.setData(newsList);
	}

	@Override
	public void getData() {
	}

	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
			MLog.i("onStart()");
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			MLog.i("onFinish()");
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// Saving runs before showing, so the cache and the page reset are already in place
			// when the list appears.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int w) {
			MLog.i("onFail()"+w);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Code 2000 shows the web error text, and any other code shows the no-data text.
			if (2000 == w) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
