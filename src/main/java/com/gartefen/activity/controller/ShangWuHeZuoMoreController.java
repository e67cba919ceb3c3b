/*
 * getData fills the shared fields pageNum, type, pDir and params. The file listener and the web
 * listener reuse these fields, so the web request and the save run with the same page, type and
 * directory as the file request. Control runs from GetNewsListByFile to NewsListResultListener. On
 * an empty page or a failure it goes on to GetNewsListByWeb and GetNewsWebResultListener. Every
 * path ends the pull-to-refresh state.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.ShangWuHeZuoAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.ShangWuHeZuoActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the next page on pull-up: file cache first, then the web; a web page is saved to file, and
 * the act's page number moves on once a non-empty page is shown.
 */
public class ShangWuHeZuoMoreController {
	private ShangWuHeZuoAct act;
	private PullToRefreshListView pullToRefreshListView;
	private ShangWuHeZuoActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	/**
	 * Holds the page being requested; it is written back to the act only after a non-empty page is
	 * shown.
	 */
	private int pageNum;
	private String pDir,type;
	/**
	 * Built in getData and reused unchanged by the web fallback in onFail.
	 */
	private Map<String, Object> params;

	public void getData(ShangWuHeZuoAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();

		ArrayList<NewsGroup> list = adapter.getData();

		// With nothing loaded yet there is no page to append to, so the pull is ended after 100 ms
		// without any request.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

		} else {
			// Example: if the act is at page 2, page 3 is requested; the act stays at 2 unless
			// page 3 arrives non-empty, so the next pull asks for page 3 again.
			pageNum = act.getPageNum();
			pageNum = pageNum + 1;
			pDir = "ask_test";
			type = context.getClass().getName();
			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
		}
	}

	private void showView() {
		adapter.updateMoreData(newsList);
	}

	class NewsListResultListener implements IResultListener {

		public void onStart() {

		}

		public void onFinish(Map<String, Object> result) {
			// The result is read inside the delayed runnable, so the refresh ends and the list is
			// checked 100 ms after the file action reports.
			new Handler().postDelayed(new Runnable() {

				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// 3000: no cached data, fall back to the web
						onFail(3000);
					} else {
						act.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
		}

		/**
		 * Reached both from a failed file read and from onFinish with 3000; every status starts
		 * the same web request with the shared params.
		 */
		public void onFail(int statusCode) {
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
		}
	}

	class GetNewsWebResultListener implements IResultListener {

		public void onStart() {

		}

		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// An empty web page ends the refresh with no message and leaves the page number as it
			// was.
			if (CheckUtils.isEmptyList(newsList)) {
			} else {
				// The result map itself is reused as the save request, with the list plus
				// page_num, type and path_dir; the null listener means the outcome of the save is
				// not reported.
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class, result, null);
				// The page number advances after a non-empty page.
				act.setPageNum(pageNum);
				showView();
			}
		}

		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// 2000: network error
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				// Any status other than 2000 is reported as a data error.
				Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}

	}

}
