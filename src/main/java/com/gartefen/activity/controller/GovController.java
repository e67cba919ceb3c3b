/*
 * Loads one page of grouped news from a local file and puts it in a GovAct's adapter.
 * getData(BaseAct) caches the act, its adapter and its context, then asks the file action for the
 * act's current page under the "political_test" directory. NewsListResultListener replaces the
 * adapter data when the file yields a non-empty list, and otherwise leaves the screen as it was.
 * Failures are ignored.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.GovAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Controller for government affairs and others pushed news
 * <p><i>read data from </i>file</p>
 *
 */
public class GovController extends BaseListController{
	private FragmentActivity context;
	private GovAct act;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;

	public GovController(BaseListFragment fragment) {
		this.fragment =fragment;
	}


	
	public void getData(BaseAct act){
		// The cast requires a GovAct; any other BaseAct throws ClassCastException.
		this.act = (GovAct) act;
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		//为了区别当前的是哪组新闻数据
		String pDir = "political_test";
		// The act's page number is used as-is, whereas the load-more controller adds one to it.
		int pageNum = this.act.getPageNum();
		Map<String,Object> params = new HashMap<String,Object>();
		// type comes from BaseListController and is passed through unchanged.
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		//set listener
		NewsListResultListener resultListener = new NewsListResultListener();
		//send request for reading from file
		ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
	}
	
	/**
	 * Show data
	 */
	private void showView(){
		// setData replaces the whole list rather than appending to it.
		adapter.setData(newsList);
	}
	
	/**
	 * Get data listener
	 * <p><i></i>display data</p>
	 */
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The file action returns its list under the key "news_list_by_file".
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
			//change view
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
			
		}
		
		@Override
		public void onFail(int statusCode) {
			//do nothing
		}
		
	}

	/**
	 * The no-argument form from the base class does nothing here; loading needs getData(BaseAct).
	 */
	@Override
	public void getData() {
		
	}
}
