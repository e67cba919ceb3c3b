/*
 * Reloads the first page of the same list from the web when the user pulls down, replacing
 * whatever the adapter held. On success the rows are saved to the "zhengwu_test" cache as page 0,
 * the act's page counter is reset to 0 and the refresh time is recorded in App under the
 * activity's class name. The paging controller reads that counter and cache directory afterwards.
 */
package com.gartefen.activity.controller;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveZhengWuByFile;
import com.gartefen.action.web.GetZhengWuListByWeb;
import com.gartefen.activity.act.ZhengWuDaTingAct;
import com.gartefen.activity.adapter.ZhengWuAdapter;
import com.gartefen.activity.ui.ZhengWuDaTingActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingWebController {
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct act;
	private ZhengWuDaTingActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private App app;
	private int pageNum;
	private ArrayList<ZhengWuGroup> zhengwuList;
	private String type;

	public void getData(ZhengWuDaTingAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		app = App.getInstance();
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		pageNum = 0;
		type = context.getClass().getName();
		// Only the type is sent; unlike the paging request, there is no page_num or path_dir.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetZhengWuListByWeb.class, params,
				resultListener);

	}

	class ConnectNewsListResultListener implements IResultListener {
		@Override
		public void onStart() {
			// The indicator is shown as soon as the request starts, whether it came from a pull or
			// from code.
			pullToRefreshListView.setRefreshing();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			zhengwuList = (ArrayList<ZhengWuGroup>) result
					.get("zhengwu_list_by_web");
			System.out.println("zhengwuList:" + zhengwuList.size());
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			pullToRefreshListView.onRefreshComplete();
			// Status 2000 gets the web error text; any other code gets the no-data text, not the
			// data error text used when paging.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The result map itself is extended with the page keys and passed on as the save request, so
	 * the cache holds exactly what was received.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNum);
		act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "zhengwu_test");
		ActionController.postFile(context, SaveZhengWuByFile.class, result,
				null);
		// Stores the current time under the type key, which a later freshness check can compare
		// against.
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		// setData replaces the list instead of appending, so paging restarts from this first page.
		adapter.setData(zhengwuList);
	}
}
