/*
 * Fetches a news detail JSON string on a background thread through NewsDetailManager and hands it
 * to the listener. onExecute calls onStart, keeps the listener and reads type from params before
 * starting the task. The manager call takes no arguments from this class. onPostExecute passes the
 * string under "detail_by_web" or calls onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.NewsDetailManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻详情
*/
public class GetNewsDetailByWeb extends BaseWebAction {
	private NewsDetailManager manager;
	private IResultListener resultListener;
	@SuppressWarnings("unused")
	private String type;

	private String detail;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (params != null) {
			type = (String) params.get("type");
		}
		try {
			manager = NewsDetailManager.getInstance();
			new GetNewsDetailAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

	class GetNewsDetailAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean isSuccess;
			try {
				Map<String, String> param = new HashMap<String, String>();
				detail = manager.getNewsDetailJsonByWeb();
				// Only a null string counts as failure, so an empty string still reaches onFinish.
				if (detail == null) {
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
				map.put("detail_by_web", detail);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
