/*
 * Requests the channel list for a location and delivers TopChannel entries to the listener.
 * onExecute calls onStart first. It then copies type, lan, lon, key and time from params into
 * fields and starts the task. The task reads those fields on a background thread to build the
 * query and passes timeKey to TopChannelManager with the request. onPostExecute reports mNewList
 * under "news_list_by_web" or calls onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.TopChannelManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地频道web请求
*/
public class GetLocalChannelByWeb extends BaseWebAction {
	private TopChannelManager manager;
	private IResultListener resultListener;

	@SuppressWarnings("unused")
	private String menuType;
	@SuppressWarnings("unused")
	private String lon;//经度
	@SuppressWarnings("unused")
	private String lan;//纬度
	@SuppressWarnings("unused")
	private String timeKey;
	@SuppressWarnings("unused")
	private String timeStamp;

	private List<TopChannel> mNewList;

	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		// The "lan" key holds the latitude and later fills the lat query parameter, while "lon"
		// fills lon.
		if (params != null) {
			menuType = (String) params.get("type");
			lan = (String) params.get("lan");
			lon = (String) params.get("lon");
			timeKey = (String) params.get("key");
			timeStamp = (String) params.get("time");
		}
		try {
			manager = TopChannelManager.getInstance();
			new GetNewsListAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

	class GetNewsListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean isSuccess;
			try {
				Map<String, String> param = new HashMap<String, String>();
				// {0} is menuType, {1} the latitude and {2} the longitude; for example, type "1",
				// lan "30.5" and lon "114.3" put menutype=1&lat=30.5&lon=114.3 in the query.
				String url = MessageFormat.format("http://203.0.113.5:60/zgParty/site/ralretra/mobile/channels.html?menutype={0}&lat={1}&lon={2}", menuType,lan,lon);
				// timestamp is appended only when the time value is non-empty, so a call without
				// "time" sends no timestamp parameter at all.
				if (CheckUtils.isNoEmptyStr(timeStamp)) {
					url +=  "&timestamp=" + timeStamp;
				}
				System.out.println(url+"=============");
				mNewList = manager.getLocalChannelByWeb(url, param, "GET",
						timeKey);
				// An empty channel list is treated as a failed request, the same as an exception.
				if (CheckUtils.isEmptyList(mNewList)) {
					isSuccess = false;
				} else {
					isSuccess = true;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				System.out.println("mNewList"+mNewList.size());
				map.put("news_list_by_web", mNewList);
				if(resultListener!=null){
					System.out.println("elseelse");
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
