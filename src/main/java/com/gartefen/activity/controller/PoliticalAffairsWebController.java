/*
 * Reloads the GovAct's list from the web on pull-to-refresh. getData gathers the act's list view,
 * adapter and context, resets pageNum to 0 and posts GetNewsListByWeb with the inherited type. On
 * success the listener stops the spinner. saveData caches the result under political_test as page
 * 0, sets the act's page to 0 and records the fetch time in App. showView then replaces the
 * adapter's data.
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
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PoliticalAffairsWebController extends BaseWebController {
	private PullToRefreshListView pullToRefreshListView;
	private GovAct act;
	private MergeAdapter adapter;
	private FragmentActivity context;
	
	private int pageNum;
	
	private ArrayList<NewsGroup> newsList;
	
	private App app;
	
	public PoliticalAffairsWebController(BaseFragment fragment){
		super(fragment);
	}

	/**
	 * The act must be a GovAct or the cast throws. The listener reads the fields set here when it
	 * fires.
	 */
	@Override
	public void getData(BaseAct act) {
		this.act = (GovAct)act;
		this.pullToRefreshListView = this.act.getmListView();
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		
		this.app = App.getInstance();
		
		// A refresh shows the first page again: it is saved as page 0, and paging starts over.
		this.pageNum = 0;
				
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(this.context, GetNewsListByWeb.class, params, resultListener);
	}

	
	public void getData(NewsFragmentAct newsAct) {
	}

	/**
	 * The web result map is extended in place and posted as the save request with no listener.
	 * Because the act's page becomes 0, the next load-more asks for page 1.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", this.pageNum);
		this.act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "political_test");
		
		ActionController.postFile(context, SaveNewsListByFile.class, result, null);
		
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}
	
	private void showView(){
		
		this.adapter.setData(newsList);
	}

	class ConnectNewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			// No empty check: even an empty list is cached and replaces what the adapter shows.
			newsList = (ArrayList<NewsGroup>)result.get("news_list_by_web");
			
			MLog.list("pictureWeb C newsList=", newsList);
			
			saveData(result);
			
			showView();
		}

		@Override
		public void onFail(int status) {
			// The spinner stops 100 ms later. Status 2000 picks the network-error text; any other
			// status picks the no-data text.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			int errorStatus = 2000;
			if(errorStatus == status){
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
