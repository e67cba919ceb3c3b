/*
 * Fetches the first ask news page from the web on refresh, shows it and stores it in the file
 * cache. getData sends the page number and the fragment's type and tagId to GetNewsListByWeb, and
 * the listener starts the refresh indicator. On success the result map is saved under ask_test
 * with the fragment class name as key. The refresh time for that key is stored in App and the
 * adapter's data is replaced. On failure the indicator closes after 100 ms and a toast shows a
 * message chosen by the status code.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.AskFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.AskFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AskWebController {

	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private int pageNum;
	private String type;
	AskFragmentAct act;
	private PullToRefreshListView pullToRefreshListView;
	private AskFragment fragment;
	private App app;
	
	public void getData(AskFragmentAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		fragment = act.getFragment();
		app = App.getInstance();
		// The activity's page is used as is and saved with the result, so AskFileController's
		// lookup for that page finds it.
		pageNum = act.getPageNum();
		type = fragment.getClass().getName();
		// The channel's tag and type go to the web request; the class name keys the saved result.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getArguments().getString("type"));
		params.put("tag_id", fragment.getArguments().getString("tagId"));
		params.put("page_num", pageNum);
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
	}

	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// The save and the adapter update run for whatever list the web returned, with no
			// emptiness check.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					
				}
			}, 100);
			// Status 2000 shows the web error text; other codes show the no-data text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNum);
		result.put("key", type);
		result.put("path_dir", "ask_test");
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);
		//设置刷新时间的间隔
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		adapter.setData(newsList);
	}
}
