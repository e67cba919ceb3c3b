/*
 * Shows a cached page for the GovAct. getData reads the act's current page number and asks
 * GetNewsListByFile for that page of the inherited type under political_test. When the list that
 * comes back has items, the listener replaces the adapter's data with it.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.GovAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PoliticalAffairsFileController extends BaseFileController {
	private GovAct act;
	private MergeAdapter adapter;
	private FragmentActivity context;
	
	private ArrayList<NewsGroup> newsList;
	
	public PoliticalAffairsFileController(BaseFragment fragment){
		super(fragment);
	}

	/**
	 * The act must be a GovAct. The page read here is the one last stored with setPageNum, for
	 * example by the web refresh or load-more controller.
	 */
	@Override
	public void getData(BaseAct act) {
		this.act = (GovAct)act;
		
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		
		String pDir = "political_test";
		
		int pageNum = this.act.getPageNum();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(this.context, GetNewsListByFile.class, params, resultListener);
	}
	
	private void showView(){
		this.adapter.setData(newsList);
	}

	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		/**
		 * An empty list leaves the adapter's current data in place. onFail does nothing, so a
		 * failed read changes nothing on screen and shows no message.
		 */
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>)result.get("news_list_by_file");
			
			if(! CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}

		@Override
		public void onFail(int status) {
		}
		
	}

	@Override
	public void getData() {
	}
}
