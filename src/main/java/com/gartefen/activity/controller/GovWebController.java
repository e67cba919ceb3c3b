/*
 * Refreshes a GovAct's list from the web, replacing the shown news with the first page.
 * getData(BaseAct) caches the act's list view, adapter and context, resets the page counter to 0
 * and posts a web request carrying only type. ConnectNewsListResultListener starts the refresh
 * indicator. On success it saves the reply as page 0 under "political_test", resets the act's
 * page, records the refresh time in App and replaces the adapter data. Failures stop the indicator
 * and show a toast.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.GovAct;
import com.gartefen.activity.act.NewsFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Get data from web and save it in file
 * 
 */
public class GovWebController extends BaseListController{
	private FragmentActivity context;
	private GovAct act;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private PullToRefreshListView pullToRefreshListView;
	private int pageNum;
	private App app;

	public GovWebController(BaseListFragment fragment){
		this.fragment = fragment;
	}

	public void getData(BaseAct act){
		this.act = (GovAct) act;
		this.pullToRefreshListView = this.act.getmListView();
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		// The App singleton receives the per-type refresh time written in saveData.
		this.app = App.getInstance();
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		this.pageNum = 0;
		Map<String, Object> params = new HashMap<String, Object>();
		// No page number is sent; the web request carries only type.
		params.put("type", type);
		
		//set listener
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		//send request
		ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
	}
	
	/**
	 * This overload starts no request and changes no state.
	 */
	public void getData(NewsFragmentAct act) {

		
	}
	/**
	 * Save data from web to file
	 * @param result
	 */
	private void saveData(Map<String, Object> result){
		// Writing page 0 to both the file and the act means a following load-more asks for page 1.
		result.put("page_num", pageNum);
		this.act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "political_test");
		ActionController.postFile(context, SaveNewsListByFile.class, result, null);
		// Records the current time in milliseconds against this controller's type.
		app.setItemNewsInterval(this.type, System.currentTimeMillis());
	}
	/**
	 * Show data
	 */
	private void showView(){
		// setData replaces the rows, so the refresh discards any pages appended earlier.
		adapter.setData(newsList);
	}
	/**
	 * Get data from web listener
	 * <p><i></i>display data</p>
	 */
	class ConnectNewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
			// Shows the pull-to-refresh indicator even when the refresh was started from code
			// rather than by a pull.
			pullToRefreshListView.setRefreshing();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The indicator stops first; saving and showing then follow even when the list is
			// empty.
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			MLog.list("pictureWeb C newsList=",newsList);
			//save to file
			saveData(result);
			//display data
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			// On failure the indicator is stopped 100 ms later rather than at once.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			
			//display notification
			if(2000==statusCode){
				// Status 2000 selects the web-error message; every other code shows the no-data
				// message.
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}

	@Override
	public void getData() {
		
	}
}
