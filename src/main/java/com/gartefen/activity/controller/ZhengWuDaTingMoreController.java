/*
 * Loads the next page of rows when the list is pulled up, reading the local file cache first and
 * falling back to the web when the cache yields nothing. getData builds one params map (type,
 * page_num, path_dir) and keeps it, with pageNum, type and pDir, in fields that both listeners
 * read, so getData must run before either listener fires. Rows fetched from the web are written
 * back to the cache under the same params, then appended to the adapter. The act's page counter
 * moves forward only when a page actually arrives.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetZhengWuListByFile;
import com.gartefen.action.file.SaveZhengWuByFile;
import com.gartefen.action.web.GetZhengWuListByWeb;
import com.gartefen.activity.act.ZhengWuDaTingAct;
import com.gartefen.activity.adapter.ZhengWuAdapter;
import com.gartefen.activity.ui.ZhengWuDaTingActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingMoreController {
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct act;
	private ZhengWuDaTingActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private int pageNum;
	private ArrayList<ZhengWuGroup> zhengwuList;
	private String type;
	private String pDir;
	private Map<String, Object> params;

	public void getData(ZhengWuDaTingAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		ArrayList<ZhengWuGroup> list = adapter.getData();
		// With nothing shown there is nothing to page from, so only the pull indicator is closed,
		// 100 ms later, through a Handler on the calling thread's Looper.
		if (CheckUtils.isEmptyList(list)) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// This asks for the page after act's counter. The counter itself only moves once that
			// page's rows are appended.
			pageNum = act.getPageNum() + 1;
			pDir = "zhengwu_test";
			// The activity's class name serves as the cache type; together with page_num and
			// path_dir it identifies one page.
			type = context.getClass().getName();
			// Kept in a field so that onFail can send this same request map to the web.
			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetZhengWuListByFile.class, params,
					resultListener);
		}
	}

	/**
	 * Unlike the refresh controller's setData, this passes the page to updateMoreData.
	 */
	private void showView() {
		adapter.updateMoreData(zhengwuList);
	}

	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					// The file result is read under a different key from the web result
					// ("zhengwu_list_by_web").
					zhengwuList = (ArrayList<ZhengWuGroup>) result
							.get("news_zhengwu_by_file");
					if (CheckUtils.isEmptyList(zhengwuList)) {
						// nothing cached on disk, fall back to the web
						onFail(3000);
					} else {
						// Example: if act is on page 2, pageNum is 3; on success act becomes 3, so
						// the next pull asks for 4, and after a failure it asks for 3 again.
						act.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);

		}

		@Override
		public void onFail(final int statusCode) {
			// The status code is ignored; any failure, including the empty cache read, leads to
			// the same web request.
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetZhengWuListByWeb.class, params,
					resultListener);
		}
	}

	class GetNewsWebResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// An empty web list saves nothing, leaves the page counter alone and shows no toast.
			pullToRefreshListView.onRefreshComplete();
			zhengwuList = (ArrayList<ZhengWuGroup>) result
					.get("zhengwu_list_by_web");
			if (!CheckUtils.isEmptyList(zhengwuList)) {
				// The save receives the same type, page_num and path_dir values that the file read
				// was asked with; the null listener means its outcome is not reported.
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController
						.postFile(context, SaveZhengWuByFile.class, result,
								null);
				act.setPageNum(pageNum);
				showView();
			}

		}

		@Override
		public void onFail(int statusCode) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Status 2000 gets the web error text; every other code gets the data error text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
