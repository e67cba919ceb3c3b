/*
 * Loads the next page of videos when the list is pulled for more, trying saved files first and the
 * web second. getData asks GetNewsListByFile for page getPageNum()+1. VideoResultListener appends
 * that page after a 100 ms delay; when the file yields nothing, it calls its own onFail, which
 * posts the same params to GetNewsListByWeb. GetVideoWebResultListener saves a non-empty web page
 * to file under the same page number, type and folder, then appends it. The params, pageNum and
 * pDir fields carry the request from the file attempt to the web attempt.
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
import com.gartefen.activity.act.VideoFragmentAct;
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

public class VideoMoreController extends BaseListController {
	private PullToRefreshListView pullToRefreshListView;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private FragmentActivity context;
	private int pageNum;
	private String pDir;
	private VideoFragmentAct videoAct;
	private Map<String, Object> params;

	public VideoMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		this.videoAct = (VideoFragmentAct) act;
		pullToRefreshListView = videoAct.getmListView();
		adapter = videoAct.getAdapter();
		context = videoAct.getContext();
		ArrayList<NewsGroup> list = adapter.getData();
		// With nothing shown there is no page to follow, so the pull indicator is simply closed
		// after 100 ms.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// Example: with page 2 loaded, page 3 is requested. The act's counter stays at 2 until
			// a page actually arrives.
			pageNum = videoAct.getPageNum() + 1;
			pDir = "video_test";
			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			VideoResultListener resultListener = new VideoResultListener();
			ActionController.postFile(context, GetNewsListByFile.class,
					params, resultListener);
		}
	}

	// get Video Web Data
	class GetVideoWebResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// An empty web page closes the indicator but is neither saved, counted nor shown.
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class, result, null);
				// Advances videoAct's page number, as a page served from file also does.
				videoAct.setPageNum(pageNum);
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
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// get video file data
	class VideoResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(final Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// onFail ignores its argument here and always falls back to the web with
						// the same params.
						onFail(3000);
					} else {
						videoAct.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
		}

		@Override
		public void onFail(int statusCode) {
			GetVideoWebResultListener resultListener = new GetVideoWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					resultListener);
		}
	}

	/**
	 * Appends to the adapter rather than replacing its data.
	 */
	private void showView() {
		adapter.updateMoreData(newsList);
	}

	@Override
	public void getData() {
		
	}
}
