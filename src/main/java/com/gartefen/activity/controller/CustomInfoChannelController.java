/*
 * Loads the selected and unselected channel lists and puts them into the channel screen's drag
 * adapter and click adapter. The constructor takes the context and both adapters from the
 * ChannelAct, so the act must have them ready before this object is built. getData posts
 * GetInfoChannelByDB with type "1". The listener reads "page_list_by_db" as the selected channels
 * and "news_list_by_db" as the unselected ones.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.db.GetInfoChannelByDB;
import com.gartefen.activity.act.ChannelAct;
import com.gartefen.activity.adapter.ChannelClickAdapter;
import com.gartefen.activity.adapter.ChannelDragAdapter;
import com.gartefen.activity.ui.NewsChannelActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomInfoChannelController {
	private NewsInfoChannelController channelController;
	private NewsChannelActivity context;
	private ChannelDragAdapter adapter;
	private ChannelClickAdapter clickAdapter;
	private List<TopChannel> channels;
	private List<TopChannel> unSelectChannels;

	public CustomInfoChannelController(ChannelAct channelAct) {
		super();
		this.context = channelAct.getContext();
		this.adapter = channelAct.getAdapter();
		this.clickAdapter = channelAct.getClickAdapter();

	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		IResultListener resultListener = new GetInfoResultListener();
		ActionController.postWeb(context, GetInfoChannelByDB.class, params,
				resultListener);
	}

	class GetInfoResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {

			channels = (List<TopChannel>) result.get("page_list_by_db");
			unSelectChannels = (List<TopChannel>) result.get("news_list_by_db");
			// A blank selected list means neither adapter is touched, even if unselected channels
			// came back.
			if (!CommonUtils.isListBlank(channels)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}

	}

	private void showView() {

		adapter.setSelectList(channels);
		adapter.notifyDataSetChanged();
		// The click adapter keeps its old channels when the unselected list is blank.
		if (!CommonUtils.isListBlank(unSelectChannels)) {
			clickAdapter.setChannels(unSelectChannels);
			clickAdapter.notifyDataSetChanged();
		}
	}
}
