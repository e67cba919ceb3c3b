/*
 * Loads the next page of help news for a HelpFragmentAct's pull-to-refresh list, trying the local
 * file first and the web second. getData(BaseAct) skips loading while the adapter is still empty;
 * otherwise it asks for page act.getPageNum()+1 from "help_test". HelpResultListener appends a
 * non-empty file page, or falls back through its own onFail to a web request with the same params.
 * GetHelpWebResultListener saves a non-empty web page to file and appends it. The act's page
 * number changes only after a page is appended, and each listener path stops the refresh
 * indicator.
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
import com.gartefen.activity.act.HelpFragmentAct;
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
 * Get more news
 */
public class HelpMoreController extends BaseListController{
	private FragmentActivity context;
	private HelpFragmentAct act;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
 	private int pageNum;
	private String pDir;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Kept as a field so the web fallback can resend exactly the request used for the file read.
	 */
	private Map<String, Object> params;
	
	public HelpMoreController(BaseListFragment fragment) {
		this.fragment =fragment;
	}


	
	public void getData(BaseAct act){
		this.act = (HelpFragmentAct) act;
		this.pullToRefreshListView = this.act.getmListView();
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		//has data ?
		ArrayList<NewsGroup> list = adapter.getData();
		// An empty adapter means nothing is loaded yet, so no further page is requested and only
		// the refresh indicator is stopped, 100 ms later.
		if(CheckUtils.isEmptyList(list)){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		}else{//read from file
			// Asks for the next page; the act's page number is advanced only after a page is
			// shown.
			pageNum = this.act.getPageNum()+1;
			pDir = "help_test";
			params = new HashMap<String,Object>();
			// Unlike the government paging request, this one sends only type, page_num and
			// path_dir.
			params.put("type", type);
			// Example: with the act on page 4 this asks for page 5; the act still reports page 4
			// until page 5 is appended.
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			//set listener
			HelpResultListener resultListener = new HelpResultListener();
			//read from file
			ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
		}
	}
	/**
	 * Show more data
	 */
	private void showView(){
		// Appends to the rows already shown instead of replacing them.
		adapter.updateMoreData(newsList);
	}
	/**
	 * Get data from file listener
	 * <p>success: display data</p>
	 * <p>failed: read data from web</p>
	 */
	class HelpResultListener implements IResultListener{

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			// All handling runs in a Runnable posted 100 ms later on the calling thread's Looper,
			// which is why the result map is final.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
					//change view
					if(CheckUtils.isEmptyList(newsList)){
						// This calls the listener's own onFail, so an empty file page is treated
						// like a failed file read and the web is tried next; the value 3000 is not
						// read there.
						onFail(3000);
					}else{
						// The page counter advances only here and in the web branch, so a failed
						// page is requested again on the next pull.
						act.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
			
		}
		
		@Override
		public void onFail(int statusCode) {
			//use web data 
			GetHelpWebResultListener resultListener = new GetHelpWebResultListener();
			// Resends the stored params, including page_num, to the web action.
			ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
		}
	}
	/**
	 * Get data from web listener
	 */
	class GetHelpWebResultListener implements IResultListener{

		@Override
		public void onStart() {			
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			// An empty web list leaves both the page counter and the shown rows unchanged.
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if(!CheckUtils.isEmptyList(newsList)){
				//save to file
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class, result, null);
				//save page number
				act.setPageNum(pageNum);
				//display data
				showView();
			}
			
		}

		@Override
		public void onFail(int statusCode) {
			// The indicator is stopped 100 ms later, while the toast below appears at once.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			
			// Status 2000 selects the web-error message; any other code shows the data-error
			// message.
			if(2000==statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}



	@Override
	public void getData() {
		
	}
}
