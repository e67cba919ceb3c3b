/*
 * Refreshes the listen list from the web. getData resets the page to 0 and posts a request that
 * carries only the type. ConnectListenResultListener turns the indicator on, then on success saves
 * the returned map as page 0 in "listen_test", records the refresh time for the type and replaces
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
import com.gartefen.activity.act.ListenFragmentAct;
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

/**
 * 主播电台：联网请求列表数据
 * 将返回的相关信息保存到本地文件夹
 * 
 * @FileName:ListenWebController.java
 */
public class ListenWebController extends BaseListController {
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private int pageNum;
	private PullToRefreshListView pullToRefreshListView;
	private FragmentActivity context;
	private ListenFragmentAct act;
	private App app;


	public ListenWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct action) {
		act=(ListenFragmentAct)action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		app=App.getInstance();
		
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		pageNum=0;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		IResultListener resultListener = new ConnectListenResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	/**
	 * This overload takes the listen activity and does nothing. A call whose argument is typed as
	 * ListenFragmentAct picks it over getData(BaseAct), so no request is sent.
	 */
	public void getData(ListenFragmentAct listenAct) {
	}

	/**
	 * Writes page, type and folder into the web result map and posts it to the file saver, so the
	 * save gets the same list that showView displays. It also sets the activity back to page 0
	 * before the list is shown, so the next load-more asks for page 1.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNum);
		act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "listen_test");
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);
		
		/* 保存任务执行的时间 */
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		adapter.setData(newsList);
	}

	@Override
	public void getData() {
	}

	class ConnectListenResultListener implements IResultListener {

		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// Saving runs before showing, so the cache and the page reset are already in place
			// when the list appears.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int w) {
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
