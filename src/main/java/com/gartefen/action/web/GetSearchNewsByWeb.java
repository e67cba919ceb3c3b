/*
 * Runs a keyword search on a background thread and delivers the SearchListEntry results to the
 * listener. onExecute stores the listener, reads key_word and last_index from params into name and
 * maxId, and then starts GetAsyncTask. The task builds the query from those fields and stores the
 * result in newsList. onPostExecute sends the list under "news_list_by_web" or calls onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.SearchListEntry;
import com.gartefen.manager.SystemManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索web请求
*/
public class GetSearchNewsByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;
	private ArrayList<SearchListEntry> newsList;

	private String name, maxId;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		// Reading params happens inside the try, so a non-String value under either key raises
		// ClassCastException and ends in onFail(3000) without starting the task.
		try {
			if (params != null) {
				name = (String) params.get("key_word");
				maxId = (String) params.get("last_index");
			}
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
				// The keyword goes through StringUtils.encodeURL before MessageFormat puts it into
				// the searchKey parameter.
				String url = MessageFormat.format(
						"http://203.0.113.5:60/zgParty/i/infoSearch.do?searchKey={0}", StringUtils.encodeURL(name));
				// maxid is appended only when last_index is non-empty, so a search without it
				// sends only searchKey.
				if (CheckUtils.isNoEmptyStr(maxId)) {
					url += "&maxid=" + maxId;
				}
				newsList = manager.getSearchNewsByWeb(url, null, "GET");
				// An empty or missing result list counts as failure, so a search with no hits
				// reaches the listener through onFail.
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
