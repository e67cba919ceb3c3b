/*
 * Refreshes the video list from the web for the fragment's VideoFragmentAct. getData collects the
 * list view, adapter and context and posts the inherited type to GetNewsListByWeb.
 * ConnectVideoListResultListener shows the refresh indicator when the request starts. On a reply
 * it closes the indicator, writes the list to file, records the interval time for this type and
 * replaces the adapter's data. On a failure it shows a toast chosen by the status code.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.VideoFragmentAct;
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
 * Fetches the video list from the web, saves it as page 0 and replaces the adapter's data.
 */
public class VideoWebController extends BaseListController {
	private PullToRefreshListView pullToRefreshListView;
	private MergeAdapter adapter;
	private App app;
	private ArrayList<NewsGroup> newsList;
	private FragmentActivity context;
	private int pageNum;
	VideoFragmentAct videoAct;

	public VideoWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		videoAct = (VideoFragmentAct) act;
		pullToRefreshListView = videoAct.getmListView();
		adapter = videoAct.getAdapter();
		context = videoAct.getContext();
		app = App.getInstance();
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		pageNum = 0;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectVideoListResultListener resultListener = new ConnectVideoListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	class ConnectVideoListResultListener implements IResultListener {
		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// Saving runs before showing, and both use the same list taken from the reply.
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
			// Status 2000 shows the network error text; any other code shows the no-data text.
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
		// Saved as page 0 in the "video_test" folder, the same keys VideoFileController reads.
		result.put("page_num", pageNum);
		// Resetting the act's page number to 0 means VideoMoreController next asks for page 1.
		videoAct.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "video_test");
		ActionController.postFile(context, SaveNewsListByFile.class, result, null);
		// The refresh time is recorded under the type, so each list type keeps its own interval.
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		adapter.setData(newsList);
	}

	@Override
	public void getData() {
		
	}
}
