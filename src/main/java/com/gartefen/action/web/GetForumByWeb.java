/*
 * Fetches a list of AskGovernment entries on a background thread and reports it to an
 * IResultListener. onExecute copies tag_id and type from params into fields, then starts
 * GetNewsListAsyncTask. doInBackground builds the query from those fields and stores the parsed
 * list in newsList. onPostExecute runs on the main thread and hands that list to onFinish under
 * "news_list_by_web", or calls onFail(3000). The task reads fields that onExecute sets, so they
 * are assigned before execute() is called.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskGovernment;
import com.gartefen.manager.AskManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问政列表web请求
*/
public class GetForumByWeb extends BaseWebAction {
	private AskManager manager;
	private IResultListener resultListener;
	/** tagid */
	private String fid;//频道id
	private String isGov;//是否地方政府
	private List<AskGovernment> newsList;

	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		this.resultListener = resultListener;
		// With null params, fid and isGov stay null, and MessageFormat writes each of them into
		// the query as the text "null".
		if (params != null) {
			fid = (String) params.get("tag_id");
			isGov = (String) params.get("type");
		}
		try {
			manager = AskManager.getInstance();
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
				String url = MessageFormat
						.format("http://203.0.113.5:60/appcms/api/ask/governments/byParent?parentId={0}&isLocalGov={1}", fid,isGov);
				newsList = manager.getForumByWeb(url, null, "GET");
				// A list that CheckUtils treats as empty counts as a failure, so the listener gets
				// onFail rather than an empty list.
				if (CheckUtils.isEmptyList(newsList)) {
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
				map.put("news_list_by_web", newsList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
