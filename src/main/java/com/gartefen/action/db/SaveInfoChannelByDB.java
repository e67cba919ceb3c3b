/*
 * Writes the TopChannel list found under "news_list_by_web" into the database through
 * ChannelManager. It then passes the same params map, unchanged, to the listener's onFinish.
 * Unlike the reading action, it never calls onStart.
 */
package com.gartefen.action.db;

import android.content.Context;

import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.ChannelManager;

import java.util.List;
import java.util.Map;

/**
 * 把频道列表(含选中标记)存入数据库
 */
public class SaveInfoChannelByDB extends BaseAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		ChannelManager.getInstance().saveInfoChannelListByDB((List<TopChannel>) params.get("news_list_by_web"));
		resultListener.onFinish(params);
	}
}
