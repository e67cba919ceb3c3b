/*
 * Fetches the service entry list from the web, shows it and saves it to the file cache. getData
 * sends only the activity's class name as type, and the listener starts the grid's refresh
 * indicator when the request begins. On success the result map is reused as a save request with
 * page number, type and the ask_test directory. The refresh time for that type is stored in App,
 * the adapter's data is replaced and the indicator is closed. On failure the indicator closes
 * after 100 ms and a toast reports the error.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartefen.action.file.SaveBianMinListByFile;
import com.gartefen.action.web.GetBianMinListByWeb;
import com.gartefen.activity.act.BianMinFuWuAct;
import com.gartefen.activity.adapter.BianMinFuWuAdapter;
import com.gartefen.activity.ui.BianMinFuWuActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BianMinFuWuWebController {

	private BianMinFuWuActivity context;
	private ArrayList<ZhengWuGroup> zhengwuList;
	private BianMinFuWuAdapter adapter;
	private int pageNum;
	private String type;
	private BianMinFuWuAct act;
	private PullToRefreshGridView gridView;
	private App app;
	
	public void getData(BianMinFuWuAct action) {
		act = action;
		gridView = act.getmGridView();
		adapter = act.getAdapter();
		context = act.getContext();
		app = App.getInstance();
		// The page number is not sent to the web, only saved with the result so the file lookup
		// for that page finds it.
		pageNum = act.getPageNum();
		type = context.getClass().getName();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetBianMinListByWeb.class, params, resultListener);
	}

	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
			gridView.setRefreshing();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			zhengwuList = (ArrayList<ZhengWuGroup>) result.get("bianmin_list_by_web");
			System.out.println("bianminList:"+zhengwuList.size());
			saveData(result);
			showView();
			gridView.onRefreshComplete();
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gridView.onRefreshComplete();
				}
			}, 100);
			// Status 2000 shows the web error text; any other code shows the no-data text.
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
		result.put("page_num", pageNum);
		result.put("type", type);
		result.put("path_dir", "ask_test");
		ActionController.postFile(context, SaveBianMinListByFile.class, result,null);
		//设置刷新时间的间隔
		app.setItemNewsInterval(type, System.currentTimeMillis());
	}

	private void showView() {
		System.out.println("zhengwuList:............"+zhengwuList.size());
		adapter.setData(zhengwuList);
	}
}
