/*
 * Fetches the AskDomains list for the path segment given as "type". onExecute stores the listener
 * and the type, then starts a task that formats the URL and calls AskManager.getDomainsByWeb. The
 * task succeeds only on a non-empty list. onPostExecute passes the list under "news_list_by_web"
 * or calls onFail(3000). Unlike the other ask actions here, it never calls onStart.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskDomains;
import com.gartefen.manager.AskManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDomainsByWeb  extends BaseWebAction {

	private List<AskDomains> newsList;
	private AskManager manager;
	private String type;
	private IResultListener resultListener;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener=resultListener;
		if(params!=null){
			this.type=(String)params.get("type");
		}
		
		try {
			manager=AskManager.getInstance();
			GetNewsListAsyncTask getNewsListAsyncTask = new GetNewsListAsyncTask();
			getNewsListAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
		
		
	}
	
	class GetNewsListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b=false;		
			try { 
				    // type fills {0} as a path segment: "abc" gives ".../appcms/api/ask/abc?", and
				    // a null type gives ".../ask/null?".
				    String url =MessageFormat.format("http://203.0.113.5:60/appcms/api/ask/{0}?", type);			
				   	newsList=manager.getDomainsByWeb(url,null,"GET");						
				// An empty or null list is reported as failure even when the request itself
				// succeeded.
				if(CheckUtils.isEmptyList(newsList)){			
				 return	false;
				}else
				  b=true;						
			} catch (Exception e) {
				b=false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {			
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("news_list_by_web", newsList);
				resultListener.onFinish(map);
				
			} else {		
				resultListener.onFail(3000);
			}
		}
	}
}
