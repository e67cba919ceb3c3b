/*
 * Loads one page of a topic's secondary news list from the web, caches it to a file and shows it
 * in a pull-to-refresh list. getData records the act's page number and posts GetNewsListByWeb with
 * the screen's type and tag_id extras. The inner listener then drives the refresh spinner, and on
 * success saves the result and hands the groups to the shared MergeAdapter. The constructor must
 * run first, because it takes the list view, adapter, activity and cache key from the act.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.NewsSecondaryAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsSecondaryWebController {

	private PullToRefreshListView pullToRefreshListView;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private NewsSecondaryActivity context;
	private App app;
	private NewsSecondaryAct act;
	private String type;
	/**
	 * Page asked for by the most recent getData call; saveData writes this same value, so a result
	 * is filed under the page that was requested last.
	 */
	private int pageNum;

	public NewsSecondaryWebController(NewsSecondaryAct act) {
		this.act = act;
		this.pullToRefreshListView = act.getmListView();
		this.adapter = act.getAdapter();
		this.context = act.getContext();
		app = App.getInstance();
		// The activity's class name with the topic's tag_id is the cache key and also the key for the
		// refresh time, so each topic has its own cache slot.
		type = context.getClass().getName() + context.getIntent().getStringExtra("tag_id");
	}

	public void getData() {

		pageNum = act.getPageNum();

		// 发送请求
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		Map<String, Object> params = new HashMap<String, Object>();
		// the list the screen was opened for (its tag_id and type extras)
		params.put("type", context.getIntent().getStringExtra("type"));
		params.put("tag_id", context.getIntent().getStringExtra("tag_id"));
		params.put("page_num", pageNum);
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	/**
	 * 把获取到的数据保存在File中，并记录获取时间
	 * 
	 * @param result
	 *            获取到的数据传值，type
	 */
	private void saveData(Map<String, Object> result) {

		// The file action reads its page, key and directory from the same map that carried the web
		// result, so these entries are added to that map instead of a new one.
		result.put("page_num", pageNum);
		result.put("key", type);
		result.put("path_dir", "news_second");

		// No listener is passed, so nothing here learns how the save went; the refresh time is
		// recorded straight after posting it.
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);

		// 记录获取数据的时间
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	/**
	 * 数据更新到界面(Listview)
	 */
	private void showView() {
		adapter.setData(newsList);
	}

	/**
	 * 获取网络数据后的事件监听
	 * 
	 */
	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
			// Shows the spinner for the length of the request; onFinish and onFail both close it
			// again.
			pullToRefreshListView.setRefreshing();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// 取消下拉刷新
			pullToRefreshListView.onRefreshComplete();

			// 获取数据成功
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// 保存数据到文件
			saveData(result);
			// 显示数据到界面
			showView();
		}

		/**
		 * The spinner is closed 100 ms later through a Handler on the calling thread, not at once.
		 */
		@Override
		public void onFail(int statusCode) {

			// 取消下拉刷新
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// Status 2000 gets the network-error toast; every other code gets the no-data toast.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();

			}

		}

	}
}
