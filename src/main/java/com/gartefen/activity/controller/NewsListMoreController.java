/*
 * Loads the next page of a list fragment's news when the user pulls for more, and appends it to
 * the adapter. When the fragment has a cache directory, the page is first read from the file
 * cache. An empty cached page or a failed read falls through to refresh, which asks the web, and a
 * web page is saved back to the cache under the same key, directory and page number. The
 * fragment's page number moves forward only when a non-empty page is appended.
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

public class NewsListMoreController extends BaseListController{

	private PullToRefreshListView pullToRefreshListView;
	private MergeAdapter adapter;
	private FragmentActivity context;
	private Map<String, Object> params;
	private ArrayList<NewsGroup> newsList;

	public NewsListMoreController(BaseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void getData() {

		pullToRefreshListView = fragment.getListView();
		adapter = fragment.getAdapter();
		context = fragment.getActivity();
		ArrayList<NewsGroup> list = adapter.getData();
		// With nothing shown yet there is no page to follow, so no request is made and the
		// indicator is just closed after 100 ms.
		if(CheckUtils.isEmptyList(list)){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		}else{
			// The next page is the fragment's page plus one, e.g. 2 after 1. The fragment's page
			// is advanced only by a non-empty result, from the web or from the cache.
			pageNo = fragment.getPageNo()+1;
			pDir = fragment.getpDir();
			key = fragment.getKey();

			// params is kept in a field because refresh adds the web fields to this same map after
			// a cache miss.
			params = new HashMap<String, Object>();
			params.put("key", key);
			params.put("page_num", pageNo);
			params.put("path_dir", pDir);

			// try the file cache first, fall back to the web
			if(CheckUtils.isNoEmptyStr(pDir)){
				NewsListResultListener resultListener = new NewsListResultListener();
				ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
			}else{
				refresh();
			}
		}
	}

	private void refresh(){
		String tagId = fragment.getTagId();
		String[] classIds = fragment.getClassTagIds();
		// A tag_id with commas sends the tag that inClassIds picks for this page. A single tag is
		// sent as it is, with last_index set to adapter.getMaxId() as the paging point.
		if(tagId.contains(",")){
			params.put("tag_id", fragment.inClassIds(classIds, pageNo));
		}else{
			params.put("last_index", adapter.getMaxId());
			params.put("tag_id", tagId);
		}
		params.put("type", fragment.getType());
		params.put("RUrl",fragment.getRUrl());
		params.put("institution_id",fragment.getInstitutionId());
		GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
	}

	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
					// onFail ignores the status it is given, so any cache miss goes on to refresh.
					if(CheckUtils.isEmptyList(newsList)){
						// 3000: nothing cached for this page
						onFail(3000);
					}else{
						fragment.setPageNo(pageNo);
						showView();
					}
				}
			}, 100);

		}

		@Override
		public void onFail(int statusCode) {
			refresh();
		}

	}

	class GetNewsWebResultListener implements IResultListener{

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			// An empty web page closes the indicator but keeps the page number, so the next pull
			// asks for the same page again.
			if(!CheckUtils.isEmptyList(newsList)){
				if(CheckUtils.isNoEmptyStr(pDir)){
					result.put("page_num", pageNo);
					result.put("key", key);
					result.put("path_dir", pDir);
					// The save reuses the web result map with the key, directory and page added,
					// and waits for no result.
					ActionController.postFile(context, SaveNewsListByFile.class, result, null);
				}
				fragment.setPageNo(pageNo);
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// 2000 signals a network error
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void showView(){
		// updateMoreData adds to the shown list; the first-page controllers use setData instead.
		adapter.updateMoreData(newsList);
	}

	@Override
	public void getData(BaseAct act) {

	}
}
