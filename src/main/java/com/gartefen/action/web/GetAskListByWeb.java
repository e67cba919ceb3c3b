/*
 * Fetches ask questions in one of three modes chosen by the "type" parameter, stored in flag.
 * onExecute reports onStart, reads the id, page and mode, and starts a task that builds the URL
 * with MessageFormat and calls AskManager. Flag -1 loads one question into news, -2 loads a page
 * for a user into newsList, and any other value loads a page for a government. onPostExecute
 * delivers news under "detail_by_web" for -1 and newsList under "news_list_by_web" otherwise, or
 * calls onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.manager.AskManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAskListByWeb  extends BaseWebAction {

	private String id;
	private Ask news;
	private List<Ask> newsList;
	private AskManager manager;
	private int pageNo;
	private int flag;//-1 single question by id, -2 questions by user, otherwise by government
	private IResultListener resultListener;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener=resultListener;
		if(params!=null){
			this.id=(String)params.get("tag_id");
			this.pageNo=(Integer)params.get("page_num");
			// A missing "page_num" or "type" throws on unboxing before any task starts;
			// executePrivate in BaseWebAction catches and logs it.
			this.flag=(Integer)params.get("type");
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
				if(flag==-1){
			    // MessageFormat fills {0} with id, and a null id becomes the text "null".
			    String url =MessageFormat.format("http://203.0.113.5:60/appcms/api/ask/questions/one?questionId={0}", id);
			   	news=manager.getAskByWeb(url,null,"GET");					
				}
				else if(flag==-2){
				// MessageFormat formats the int pageNo with locale grouping, so under an English
				// locale 1000 appears as "1,000" in the URL.
				String url =MessageFormat.format("http://203.0.113.5:60/appcms/api/ask/questions/byUser?userId={0}&pageNo={1}", id,pageNo);
				newsList=manager.getAskListByWeb(url,null,"GET");	
				}
				else{
					 String url =MessageFormat.format("http://203.0.113.5:60/appcms/api/ask/questions/byGovernment?governmentId={0}&pageNo={1}", id,pageNo);
						newsList=manager.getAskListByWeb(url,null,"GET");	
				}			
				
				// Either result counts as success; mode -1 sets only news, and the other modes set
				// only newsList, so the other field keeps whatever value it had before.
				if(CheckUtils.isEmptyList(newsList)&&news==null){		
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
				if(flag==-1){
					map.put("detail_by_web", news);
					}
				else{
				map.put("news_list_by_web", newsList);
				}
				resultListener.onFinish(map);
			} else {		
				resultListener.onFail(3000);
			}
		}
	}
}
