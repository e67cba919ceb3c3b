/*
 * Loads a cached page of channel news into the merge adapter when the channel list is shown. The
 * constructor keeps the list fragment. getData casts the BaseAct to ChannelFragmentAct and posts
 * GetNewsListByFile with the inherited type, the channel_file_test directory and the activity's
 * page number. The listener replaces the adapter's data only for a non-empty news_list_by_file
 * list, so an empty cache or any failure leaves the view unchanged. The no-argument getData does
 * nothing.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ChannelFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChannelFileController extends BaseListController {

	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;
	private ChannelFragmentAct channelAct;

	public ChannelFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct act) {
		// Passing any BaseAct other than a ChannelFragmentAct throws ClassCastException here.
		channelAct = (ChannelFragmentAct) act;
		adapter = channelAct.getAdapter();
		context = channelAct.getContext();
		String pDir = "channel_file_test";
		int pageNum = channelAct.getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		ChannelResultListener resultListener = new ChannelResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}

	private void showView() {
		adapter.setData(newsList);
	}

	class ChannelResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {

		}

	}

	@Override
	public void getData() {
		
	}
}
