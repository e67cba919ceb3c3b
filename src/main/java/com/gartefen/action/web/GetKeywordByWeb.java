/*
 * Loads the search keyword array from a fixed address on a background thread through SystemManager
 * and delivers it to the listener. onExecute ignores params and only stores the listener before
 * starting GetAsyncTask. The task stores the array in keyword and returns whether it holds at
 * least one entry. onPostExecute then sends the array under "news_list_by_web" or calls
 * onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取关键字列表web请求
*/
public class GetKeywordByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;

	private String[] keyword;

	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		this.resultListener = resultListener;
		try {
			manager = SystemManager.getInstance();
			new GetAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

	class GetAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean isSuccess;
			try {
				String url = "http://203.0.113.5:60/i/search/keyword.json";
				keyword = manager.getKeyWordByWeb(url, null, "GET");
				// A null array and a zero-length array both count as failure, and a single keyword
				// is enough to succeed.
				if (keyword!=null&&keyword.length>=1) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				// Any exception from the manager call is turned into a failed result rather than
				// escaping the background thread.
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", keyword);
				if(resultListener!=null)
				{
					resultListener.onFinish(map);
				}
				
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
