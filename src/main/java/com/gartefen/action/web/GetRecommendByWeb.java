/*
 * Fetches the app recommendation data as a single Recommend object through SystemManager with a
 * POST and reports it to the listener. The task returns the object itself instead of a success
 * flag. onPostExecute treats a null result as failure and otherwise passes the object to onFinish.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Recommend;
import com.gartefen.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取应用推荐
*/
public class GetRecommendByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		try {
			// If getInstance or execute throws here, the exception is swallowed, and the listener
			// is not called for this request.
			manager = SystemManager.getInstance();
			new GetVersionAsyncTask().execute();
		} catch (Exception e) {
		}
	}

	class GetVersionAsyncTask extends AsyncTask<Void, Void, Recommend> {
		@Override
		protected Recommend doInBackground(Void... arg0) {
			// version starts as null, so an exception in the request leaves null, which
			// onPostExecute turns into onFail(3000).
			Recommend version = null;
			try {
				String url = "http://203.0.113.5:60/i/menu/apprecommend.json";
				version = manager.getRecommendByWeb(url, null, "POST");
			} catch (Exception e) {
			}
			return version;
		}

		@Override
		protected void onPostExecute(Recommend result) {
			if (result == null) {
				resultListener.onFail(3000);
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				// The single object goes under "news_list_by_web", the same key the list actions
				// use.
				map.put("news_list_by_web", result);
				resultListener.onFinish(map);
			}
		}
	}
}
