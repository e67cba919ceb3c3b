/*
 * Loads a saved page of video groups from local files and puts it into the fragment's adapter.
 * getData takes the adapter, context and page number from the VideoFragmentAct. It asks
 * GetNewsListByFile for that page under the "video_test" folder and the type inherited from
 * BaseListController. VideoListResultListener replaces the adapter's data only when the list is
 * non-empty.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.VideoFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoFileController extends BaseListController {
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private VideoFragmentAct videoAct;
	private FragmentActivity context;

	public VideoFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		// act must be a VideoFragmentAct; any other BaseAct throws ClassCastException here.
		videoAct = (VideoFragmentAct) act;
		adapter = videoAct.getAdapter();
		context = videoAct.getContext();
		String pDir = "video_test";
		int pageNum = videoAct.getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		VideoListResultListener resultListener = new VideoListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}
	class VideoListResultListener implements IResultListener {
		@Override
		public void onStart() {
			
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// A missing or empty list, like a failure, leaves the adapter as it was.
			newsList=(ArrayList<NewsGroup>) result.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();	
			}
		}
		
		@Override
		public void onFail(int statusCode) {

		}

		private void showView() {
			adapter.setData(newsList);
		}
	}
	/**
	 * The no-argument form does nothing in this controller.
	 */
	@Override
	public void getData() {
		
	}
}
