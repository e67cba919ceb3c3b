/*
 * Loads the cached list of service entries for the activity's page number and shows it in the grid
 * adapter. getData posts GetBianMinListByFile with the activity's class name as type and ask_test
 * as directory. These are the same type and directory that BianMinFuWuWebController saves under.
 * The listener replaces the adapter's data only when the news_bianmin_by_file list is non-empty,
 * so an empty cache keeps what is shown, and failures are ignored.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetBianMinListByFile;
import com.gartefen.activity.act.BianMinFuWuAct;
import com.gartefen.activity.adapter.BianMinFuWuAdapter;
import com.gartefen.activity.ui.BianMinFuWuActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BianMinFuWuFileController {

	private BianMinFuWuActivity context;
	private ArrayList<ZhengWuGroup> zhengwuList;
	private BianMinFuWuAdapter adapter;
	private BianMinFuWuAct newsAct;
	
	public void getData(BianMinFuWuAct act) {
		newsAct = act;
		adapter = newsAct.getAdapter();
		context = newsAct.getContext();
		String pDir = "ask_test";
		int pageNum = newsAct.getPageNum();
		// The activity's class name, not a fragment's, identifies this cache entry.
		String type = context.getClass().getName();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetBianMinListByFile.class, params, resultListener);
	}

	private void showView() {
		adapter.setData(zhengwuList);
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			zhengwuList = (ArrayList<ZhengWuGroup>) result.get("news_bianmin_by_file");
			if (!CheckUtils.isEmptyList(zhengwuList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {

		}
		
	}
}
