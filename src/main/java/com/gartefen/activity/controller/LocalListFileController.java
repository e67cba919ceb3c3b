/*
 * Loads the local channel's current page from the "local_test" folder in the file store and puts
 * it into the activity's adapter. getData posts a file read with the type, the folder and the
 * activity's page number. NewsListResultListener replaces the adapter data only when a non-empty
 * list arrives.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.LocalFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalListFileController  extends BaseListController {
	private LocalFragmentAct newsAct;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private FragmentActivity context;


	public LocalListFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		newsAct=((LocalFragmentAct) act);
		adapter=newsAct.getAdapter();
		// Logs how many items the adapter holds before the read. The activity must already have an
		// adapter, or this call throws.
		MLog.i("getData() adpater+="+adapter.getCount());
		context=newsAct.getContext();
		String pDir = "local_test";
		// The page is read unchanged, so this reloads the activity's current page.
		int pageNum=((LocalFragmentAct) act).getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		IResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
	}
	
	private void showView() {
		adapter.setData(newsList);
	}
	@Override
	public void getData() {
	}
	
	 class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_file");
			// A null or empty result, or a failed read, leaves the current list in place.
			if (CheckUtils.isEmptyList(newsList)) {
			} else {
				showView();
			}
		}

		@Override
		public void onFail(int w) {
		}
	}
}
