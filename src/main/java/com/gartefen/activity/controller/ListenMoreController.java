/*
 * Loads the next page of the listen list when the user pulls for more, and appends it to the
 * adapter. getData first asks the file store for the page after the activity's page. If that page
 * is empty or the read fails, NewsListResultListener sends a web request with the same params map.
 * GetNewsWebResultListener saves a non-empty web page to "listen_test" under that page number, so
 * a later file read finds it on disk.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ListenFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主播——加载更多控制器
 * 先从本地文件读取下一页，没有时再联网请求
 * @FileName:ListenMoreController.java
 */
public class ListenMoreController  extends BaseListController{
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * The page being asked for, one past the activity's page. The activity only moves to it after
	 * a non-empty cached or web result.
	 */
	private int pageNum;
	private String pDir;
	private FragmentActivity context;
	/**
	 * This is a field so the web fallback sends exactly the type, page_num and path_dir that were
	 * sent to the file read.
	 */
	private Map<String, Object> params;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private ListenFragmentAct listenAct;


	public ListenMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void getData(BaseAct action) {
		listenAct=(ListenFragmentAct)action;
		pullToRefreshListView = listenAct.getmListView();
		adapter = ((ListenFragmentAct) action).getAdapter();
        context = ((ListenFragmentAct) action).getContext();
		ArrayList<NewsGroup> list = adapter.getData();
		if (CheckUtils.isEmptyList(list)) {// 列表为空时只结束刷新
			// With nothing shown yet there is no next page, so no request is made and the
			// indicator is only closed 100 ms later on this thread's Handler.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// Example: if the activity is on page 2, page 3 is asked for, first from the file and
			// then from the web.
			pageNum = ((ListenFragmentAct) action).getPageNum() + 1;

				pDir = "listen_test";

			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			IResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetNewsListByFile.class,
					params, resultListener);
		}
	}

	private void showView() {
		adapter.updateMoreData(newsList);
	}

	@Override
	public void getData() {
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(final Map<String, Object> result) {

			// The result is handled 100 ms later on the Handler of the thread that delivered it,
			// and the indicator is closed before the list is checked.
			new Handler().postDelayed(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
				// onFail does not read the code passed in; it only starts the web request for the
				// same page.
				onFail(3000);
			} else {
				listenAct.setPageNum(pageNum);
				showView();
			}
				}
			}, 100);

		}

		@Override
		public void onFail(int w) {
			// 本地没有数据时联网请求
			IResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					resultListener);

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
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if (CheckUtils.isEmptyList(newsList)) {
			} else {

				//请求到的数据进行保存
				result.put("page_num", pageNum);
				// The web result map itself becomes the save request, tagged with page, type and
				// folder, so the next file read for this page finds it there. The save is given no
				// listener.
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context,
						SaveNewsListByFile.class, result, null);
				
				// The page advances. Failed or empty loads keep it, so they can be retried.
				listenAct.setPageNum(pageNum);
				showView();
			}
		}

		@Override
		public void onFail(int w) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Code 2000 shows the web error text, and any other code shows the data error text.
			if (2000 == w) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
