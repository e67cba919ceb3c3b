/*
 * Loads the next page of comment news groups when the list is pulled up, trying the file cache
 * first and falling back to the web. getData posts GetNewsListByFile. If the cache gives no items,
 * NewsListResultListener calls its own onFail, which posts GetNewsListByWeb with the same params
 * map. GetNewsWebResultListener caches non-empty web results under the same page and directory.
 * The act's page advances, and rows are added, only once items arrive. pageNum, pDir and params
 * are fields so the later listeners reuse what getData built.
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
import com.gartefen.activity.act.ComFragmentAct;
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

public class CommentMoreController extends BaseListController {

	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private String pDir;
	private int pageNum;
	private Map<String, Object> params;
	private ComFragmentAct newsAct;
	private PullToRefreshListView pullToRefreshListView;

	public CommentMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {

		newsAct = (ComFragmentAct) act;
		pullToRefreshListView = newsAct.getmListView();
		adapter = newsAct.getAdapter();
		context = newsAct.getContext();
		ArrayList<NewsGroup> list = adapter.getData();
		// With no rows loaded there is nothing to page from, so the indicator is closed after 100
		// ms and no load starts.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// The next page is one past the act's page. The act is advanced when the cache or the
			// web returns items.
			pageNum = newsAct.getPageNum() + 1;
			pDir = "comment_test";
			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			IResultListener resultListener = new NewsListResultListener();
			// Example: with the act on page 2, page 3 is asked from the cache, then from the web.
			// If both give nothing, the act stays on 2 and the next pull asks for page 3 again.
			ActionController.postFile(context, GetNewsListByFile.class, params,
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
			// An empty web page is neither cached nor shown, the act's page does not move, and no
			// message is shown.
			if (!CheckUtils.isEmptyList(newsList)) {
				// The page keys are added to the response map so SaveNewsListByFile writes into
				// the same slot the cache read looked for.
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class,
						result, null);
				newsAct.setPageNum(pageNum);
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
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {

			// All handling of the cache result, including closing the indicator, runs 100 ms later
			// on the Handler.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// The status value passed here is not checked by onFail: any call leads to
						// the web request.
						onFail(3000);
					} else {
						newsAct.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
		}

		@Override
		public void onFail(int statusCode) {

			// nothing cached for this page, fall back to the web
			IResultListener resultListener = new GetNewsWebResultListener();
			// params still holds type, page_num and path_dir from getData, so the web request asks
			// for the same page.
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					resultListener);
		}
	}

	@Override
	public void getData() {
		// Do nothing
	}

	private void showView() {

		// Only the new page is passed, to updateMoreData, unlike the refresh controllers, which
		// call setData.
		adapter.updateMoreData(newsList);
	}
}
