/*
 * Fetches the first page of a channel's news groups from the web when the list is refreshed,
 * caches it as page 0 and shows it in the act's adapter. getData(BaseAct) takes the list view,
 * adapter and context from the ChannelFragmentAct and posts GetNewsListByWeb with the type field
 * inherited from BaseListController. ConnectChannelResultListener drives the pull-to-refresh
 * indicator. On success it runs saveData before showView, so the cache write and the act's page
 * reset happen before the rows change. The no-argument getData does nothing.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ChannelFragmentAct;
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

public class ChannelWebController extends BaseListController {
	private App app;
	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private int pageNum;
	private PullToRefreshListView pullToRefreshListView;
	ChannelFragmentAct channelAct;

	public ChannelWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		// The act must be a ChannelFragmentAct, or this cast throws ClassCastException.
		this.channelAct = (ChannelFragmentAct) act;
		pullToRefreshListView = channelAct.getmListView();
		adapter = channelAct.getAdapter();
		context = channelAct.getContext();
		app = App.getInstance();
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		pageNum = 0;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		IResultListener resultListener = new ConnectChannelResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	class ConnectChannelResultListener implements IResultListener {

		@Override
		public void onStart() {

			pullToRefreshListView.setRefreshing();
		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			
			pullToRefreshListView.onRefreshComplete();
			// Only the "news_list_by_web" entry is read here, but saveData adds more keys to this
			// same map and passes the whole map to the file save.
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {

			// The refresh indicator is closed 100 ms later, through a Handler on the current
			// thread's looper, rather than at once.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Status 2000 shows the web error text; any other failure code shows the no-data text.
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

	}

	private void saveData(Map<String, Object> result) {

		// These keys tell SaveNewsListByFile which slot to write: this type, page 0, under the
		// "channel_file_test" directory.
		result.put("page_num", pageNum);
		// The act's page number goes back to 0 with the cache, so later page-based loads count
		// from the refreshed first page.
		channelAct.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "channel_file_test");
		// A null listener means the outcome of the file save is not observed here.
		ActionController.postFile(context, SaveNewsListByFile.class, result,
				null);
		// Records the time of this refresh for this type in the App instance.
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {

		adapter.setData(newsList);
	}
}
