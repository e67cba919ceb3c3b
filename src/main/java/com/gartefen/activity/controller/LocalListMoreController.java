/*
 * Appends the next page of the local channel list when the user pulls up. getData asks the file
 * store for the page after the activity's page in "local_test". If that page is empty or the read
 * fails, NewsListResultListener reuses the same params for a web request. GetNewsWebResultListener
 * stores a non-empty web page under that page number before appending it.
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
import com.gartefen.activity.act.LocalFragmentAct;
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

public class LocalListMoreController  extends BaseListController {
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * One past the activity's page. It is written back to the activity only after a non-empty file
	 * or web load.
	 */
	private int pageNum;
	private String pDir;
	private FragmentActivity context;
	/**
	 * This map is shared by the file read and the web fallback, so both ask for the same page.
	 */
	private Map<String, Object> params;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private LocalFragmentAct act;

	public LocalListMoreController(BaseListFragment fragment) {

		this.fragment =fragment;
	}

	@Override
	public void getData(BaseAct action) {
		act=(LocalFragmentAct)action;
		pullToRefreshListView= act.getmListView();
		adapter=act.getAdapter();
		context=act.getContext();
		ArrayList<NewsGroup> list =adapter.getData();
		
		if (CheckUtils.isEmptyList(list)) {//列表为空时只结束刷新
			// Nothing is loaded yet, so no next page is requested; the indicator is just closed
			// 100 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			
		}else{
			// Example: if page 0 is shown after a refresh, page 1 is read here.
			pageNum=act.getPageNum()+1;
			pDir="local_test";

			
			params =new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			
			IResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
		}
		
	}
	private void showView() {
		adapter.updateMoreData(newsList);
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
		public void onFinish(final Map<String, Object> result) {

			// Handling is posted 100 ms later on the calling thread's Handler, and the indicator
			// closes before the list is checked.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
				// onFail ignores its code and starts the web request with the stored params.
				onFail(3000);
			} else {
				act.setPageNum(pageNum);
				showView();
			}
					
				}
			}, 100);


		}
		@Override
		public void onFail(int w) {
			//本地没有数据时联网请求
			IResultListener resultListener=new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
			
		}
	}
	
	class GetNewsWebResultListener implements IResultListener {
		@Override
		public void onStart() {
		}
		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if (CheckUtils.isEmptyList(newsList)) {
			} else {

				//请求到的数据进行保存
				result.put("page_num", pageNum);
				// The web result map is reused as the save request, so the next file read for this
				// page finds it. The save gets no listener.
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context,
						SaveNewsListByFile.class, result, null);
				
				// The page moves forward only here and in the file path, so an empty or failed
				// load can be tried again for the same page.
				act.setPageNum(pageNum);
				showView();
			}
		}

		@Override
		public void onFail(int w) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Code 2000 shows the web error text, and any other code shows the data error text.
			if (2000 == w) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
