/*
 * Appends the next page of channel news on a load-more pull, reading the file cache first and
 * falling back to the web. getData casts the BaseAct to ChannelFragmentAct and stops early,
 * closing the refresh indicator, when the adapter is empty. Otherwise it stores the page number,
 * params and directory in fields that both listeners read later. A non-empty page from either
 * source is appended with updateMoreData and advances the activity's page count. A page from the
 * web is also written to the cache under channel_file_test with the same type and page number. The
 * no-argument getData does nothing.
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
import com.gartefen.activity.act.ChannelFragmentAct;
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

public class ChannelMoreController extends BaseListController {

	private Map<String, Object> params;
	private ChannelFragmentAct channelAct;
	private ArrayList<NewsGroup> newsList;
	private int pageNum;
	private String pDir;
	private FragmentActivity context;
	private MergeAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;

	public ChannelMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		channelAct = (ChannelFragmentAct) act;
		pullToRefreshListView = channelAct.getmListView();
		adapter = channelAct.getAdapter();
		context = channelAct.getContext();
		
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
			// Requests the page after the activity's count, for example 2 becomes 3. The count
			// advances only after a non-empty load, from the cache or the web.
			pageNum = channelAct.getPageNum() + 1;
			pDir = "channel_file_test";
			params = new HashMap<String, Object>();
			// The inherited type goes to the cache lookup and, through this same map, to the web
			// fallback.
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			ChannelResultListener resultListener = new ChannelResultListener();
			ActionController.postFile(context, GetNewsListByFile.class, params,
					resultListener);
		}
	}

	class ChannelResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(final Map<String, Object> result) {
			// The result is handled 100 ms later on this thread's Handler, which first closes the
			// pull indicator and then checks the list.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// onFail ignores the status code and asks the web with the same params, so
						// an empty cached page still loads.
						onFail(3000);
					} else {
						channelAct.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
		}

		@Override
		public void onFail(int statusCode) {
			GetChannelWebResultListener resultListener = new GetChannelWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class,
					params, resultListener);
		}
	}

	class GetChannelWebResultListener implements IResultListener {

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
				// These entries turn the web result into a save request whose type, page and
				// directory match the cache lookup for this page.
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class,
						result, null);
				// The page count advances, so the next load asks for the page after this one.
				channelAct.setPageNum(pageNum);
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
			// Status 2000 shows the web error text; other codes show the data error text.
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

	@Override
	public void getData() {
		
	}
}
