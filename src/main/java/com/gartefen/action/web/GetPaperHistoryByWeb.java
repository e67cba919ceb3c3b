/*
 * Fetches the list of past newspaper issues as PaperHistory entries through PaperManager and
 * reports it to the listener. onExecute calls onStart, stores the listener and starts the task
 * without reading params. The task stores the parsed list in imageList. onPostExecute passes it
 * under "news_list_by_web" or calls onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.base.App;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.PaperManager;
import com.gartefen.utils.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往期报纸web请求
*/
public class GetPaperHistoryByWeb extends BaseWebAction {
	private PaperManager manager;
	private IResultListener resultListener;

	private List<PaperHistory> imageList;

	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		try {
			manager = PaperManager.getInstance();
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
				String url;
				// The literal comes first, so a null from getRmorsx() compares as false instead of
				// throwing.
				if("rm".equals(App.getInstance().getRmorsx())){
					url = "http://203.0.113.5:60/i/statuses/getprepaper.json?tagtype=10";
				}else{
					url = "http://203.0.113.5:60/i/statuses/getprepaper.json?tagtype=10";
				}
				imageList = manager.getPaperHistoryByWeb(url, param, "GET");
				// A list that CheckUtils treats as empty counts as failure, so the listener gets
				// onFail rather than an empty history.
				if (CheckUtils.isEmptyList(imageList)) {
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
				map.put("news_list_by_web", imageList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
