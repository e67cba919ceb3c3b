/*
 * Refreshes a picture list from the web. getData(BaseAct) takes the list view, adapter and context
 * from a PictureFragmentAct and posts GetNewsListByWeb with the inherited type. On success the
 * inner listener stops the spinner and calls saveData, which caches the result under picture_test
 * as page 0 and records the current time for the type in App. It then calls showView, which
 * replaces the adapter's data. Listener callbacks read the fields set in getData, so that call
 * must come first.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.NewsFragmentAct;
import com.gartefen.activity.act.PictureFragmentAct;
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

public class PictureWebController extends BaseListController {
	private PullToRefreshListView pullToRefreshListView;
	private PictureFragmentAct act;
	private MergeAdapter adapter;
	private FragmentActivity context;
	
	private int pageNum;
	
	private ArrayList<NewsGroup> newsList;
	
	private App app;
	
	public PictureWebController(BaseListFragment fragment){
		this.fragment = fragment;
	}

	/**
	 * The act must be a PictureFragmentAct or the cast throws; each call builds a new request map
	 * and listener.
	 */
	@Override
	public void getData(BaseAct act) {
		this.act = (PictureFragmentAct)act;
		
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

	/**
	 * Empty, as is the no-argument getData; only getData(BaseAct) starts a request.
	 */
	public void getData(NewsFragmentAct newsAct) {
	}

	/**
	 * Reuses the web result map as the save request, so the fetched list travels with the added
	 * page_num, type and path_dir keys. The save is posted with a null listener, so its outcome is
	 * not reported back here.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", this.pageNum);
		this.act.setPageNum(pageNum);
		result.put("type", type);
		result.put("path_dir", "picture_test");
		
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
			// No empty check: even an empty list is saved and replaces the adapter's data.
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>)result.get("news_list_by_web");
			
			MLog.list("pictureWeb C newsList=", newsList);
			
			saveData(result);
			
			showView();
		}

		@Override
		public void onFail(int status) {
			// The spinner is stopped 100 ms later on a new Handler. Status 2000 shows the
			// network-error text; any other status shows the no-data text.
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
