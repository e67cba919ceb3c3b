package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.NewsSecondaryAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull-up loader for the secondary news screen: next page from the file cache, or from the web
 * when the cache has nothing.
 */
public class NewsSecondaryMoreController {

	private PullToRefreshListView pullToRefreshListView;
	private NewsSecondaryAct act;
	private MergeAdapter adapter;
	private NewsSecondaryActivity context;
	private Map<String, Object> params;
	private ArrayList<NewsGroup> newsList;
	private String type;
	private int pageNum;
	private String pDir;

	public NewsSecondaryMoreController(NewsSecondaryAct act) {
		this.act = act;
		this.pullToRefreshListView = act.getmListView();
		this.adapter = act.getAdapter();
		this.context = act.getContext();
		// Type and directory are fixed at construction and match the reads in
		// NewsSecondaryFileController.
		this.type = context.getClass().getName() + context.getIntent().getStringExtra("tag_id");
		this.pDir = "news_second";
	}

	public void getData() {
		ArrayList<NewsGroup> list = adapter.getData();
		// With nothing loaded there is no next page; the indicator is still stopped, 100 ms later.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// The next page is the activity's page plus one, e.g. 3 after 2. Only a non-empty
			// cached or web page advances the activity's page.
			pageNum = act.getPageNum() + 1;
			params = new HashMap<String, Object>();
			params.put("key", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);

			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetNewsListByFile.class, params,
					resultListener);
		}
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// 3000: nothing cached for this page
						onFail(3000);
					} else {
						act.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);

		}

		@Override
		public void onFail(int statusCode) {
			// no cached page, load it from the web instead
			params.put("type", context.getIntent().getStringExtra("type"));
			params.put("tag_id", context.getIntent().getStringExtra("tag_id"));
			// params is shared with the file request, so its type stays the list's type from here
			// on.
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					resultListener);
		}

	}

	class GetNewsWebResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				result.put("page_num", pageNum);
				// The type is set back to the class name before saving, because the file reads
				// look pages up by that value, not by the list's type.
				result.put("key", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class,
						result, null);
				// Advanced only after a non-empty page, so a failed fetch retries the same page.
				act.setPageNum(pageNum);
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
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
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void showView() {
		adapter.updateMoreData(newsList);
	}
}
