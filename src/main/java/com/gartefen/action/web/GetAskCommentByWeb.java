/*
 * Fetches the comment group for one item. onExecute calls onStart, keeps the context, listener,
 * "tag_id" and "news_id", and starts GetNewsListAsyncTask. Its background step calls
 * AskManager.getCommentListByWeb with an empty string as the third argument. A non-null group is
 * delivered under "news_list_by_web"; a null group or an exception gives onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskCommentGroup;
import com.gartefen.manager.AskManager;

import java.util.HashMap;
import java.util.Map;

public class GetAskCommentByWeb extends BaseWebAction {

	private String newsId;
	private String tagId;
	private AskCommentGroup  mNewGroup;
	private AskManager manager;
	
	private Context context;
	
	private IResultListener resultListener;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.context=context;
		this.resultListener=resultListener;
		if(params!=null){
			this.tagId=(String)params.get("tag_id");
			this.newsId=(String)params.get("news_id");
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
				// The group is handed from the background step to onPostExecute through the
				// mNewGroup field.
				mNewGroup=manager.getCommentListByWeb(context,newsId,"",tagId);			
				
				if(mNewGroup==null){		
				 return	false;
				}
				else{
					 b=true;				 
				}				
			} catch (Exception e) {
				b=false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {			
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("news_list_by_web", mNewGroup);
				// onFinish is skipped when no listener is set.
				if(resultListener!=null){
					resultListener.onFinish(map);
				}
			} else {		
				resultListener.onFail(3000);
			}
		}
	}
}
