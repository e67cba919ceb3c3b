/*
 * Fetches the act's current page of comment news groups from the web, caches the response under
 * "comment_test" for that page, and sets it as the act's adapter data. getData takes the list
 * view, adapter, context and page from the ComFragmentAct and posts GetNewsListByWeb.
 * ConnectCommentListResultListener drives the refresh indicator and runs saveData before showView.
 * Unlike ChannelWebController, this class keeps the act's page and does not write a page number
 * back to the act.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ComFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentWebController extends BaseListController {

	private App app;
	private ComFragmentAct act;
	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private int pageNum;
	private PullToRefreshListView pullToRefreshListView;

	public CommentWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 數據連接
	 */
	@Override
	public void getData(BaseAct action) {
		this.act = (ComFragmentAct) action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		app = App.getInstance();
		// The same page is used for the request and for the cache key, so on page 2 the web is
		// asked for page 2 and the response is saved as page 2.
		pageNum = act.getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("page_num", pageNum);
		IResultListener resultListener = new ConnectCommentListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	class ConnectCommentListResultListener implements IResultListener {

		@Override
		public void onStart() {

			pullToRefreshListView.setRefreshing();
		}

		@Override
		public void onFinish(final Map<String, Object> result) {

			pullToRefreshListView.onRefreshComplete();
			// Unlike CommentMoreController, there is no empty check here: the response is saved
			// and shown as returned.
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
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

	@Override
	public void getData() {
		// Do nothing
	}

	private void saveData(Map<String, Object> result) {

		// The keys are added to the response map itself, which is then handed to
		// SaveNewsListByFile.
		result.put("page_num", pageNum);
		result.put("type", type);
		result.put("path_dir", "comment_test");
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);
		// Records the time of this refresh for this type in the App instance.
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {

		adapter.setData(newsList);
	}
}
