/*
 * Fetches the channel list from the database twice through the ChannelManager singleton, once per
 * selection flag. It hands both lists to the listener in one map, after signalling onStart.
 */
package com.gartefen.action.db;

import android.content.Context;

import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;
import com.gartefen.manager.ChannelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 从数据库读取频道：page_list_by_db为选中的频道，news_list_by_db为未选中的
 */
public class GetInfoChannelByDB extends BaseAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();
		ChannelManager manager = ChannelManager.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		// Flag "1" yields the selected channels and "0" the unselected ones, and both queries
		// finish before onFinish.
		map.put("page_list_by_db", manager.getInfoListByDB("1"));
		map.put("news_list_by_db", manager.getInfoListByDB("0"));
		resultListener.onFinish(map);
	}
}
