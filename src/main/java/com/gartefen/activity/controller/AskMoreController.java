/*
 * Appends the next page of ask news on a load-more pull, reading the file cache first and falling
 * back to the web. getData stops early when the adapter is empty. Otherwise it builds one params
 * map, which the cache lookup and the web fallback both reuse. A non-empty page from either source
 * is appended through updateMoreData and advances the activity's page count. A page from the web
 * is also saved to the cache under the same key and directory. The fields carry the page, params
 * and directory from getData into the listener callbacks.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.AskFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.AskFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AskMoreController {

	private Map<String, Object> params;
	private AskFragmentAct act;
	private ArrayList<NewsGroup> newsList;
	private int pageNum;
	private String pDir;
	private String type;
	private FragmentActivity context;
	private MergeAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;

	public void getData(AskFragmentAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		AskFragment fragment = action.getFragment();
		ArrayList<NewsGroup> list = adapter.getData();
		// With no rows shown there is no page to follow, so only the pull indicator is closed, 100
		// ms later through a Handler on this thread.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// Asks for the page after the activity's count, for example page 2 shown means page 3
			// is requested. The count itself only advances after a non-empty page is loaded, from
			// the cache or the web.
			pageNum = act.getPageNum() + 1;
			pDir = "ask_test";
			type = fragment.getClass().getName();
			params = new HashMap<String, Object>();
			// The fragment needs arguments holding type and tagId, which go only to the web
			// fallback.
			params.put("type", fragment.getArguments().getString("type"));
			params.put("key", type);
			params.put("tag_id", fragment.getArguments().getString("tagId"));
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context,
					GetNewsListByFile.class, params, resultListener);
		}
	}

	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(final Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					// An empty cached page calls onFail, which ignores the status code and asks
					// the web with the same params.
					if (CheckUtils.isEmptyList(newsList)) {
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
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class,
					params, resultListener);
		}
	}

	class GetNewsWebResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				// These entries turn the web result map into a save request whose page, key and
				// directory match the cache lookup for this same page.
				result.put("page_num", pageNum);
				result.put("key", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context,
						SaveNewsListByFile.class, result, null);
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
			// Status 2000 shows the web error text; every other code shows the data error text.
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
