/*
 * Loads the BianMin menu as a list of ZhengWuGroup. onExecute stores the listener and the caller's
 * class name from "type", then starts a task. The task picks the menu URL only when that name ends
 * with "BianMinFuWuActivity", fetches through BianMinListManager, and logs along the way. A
 * non-empty list is delivered under "bianmin_list_by_web"; an empty list or a caught exception
 * leads to onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.BianMinListManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBianMinListByWeb extends BaseWebAction {

	
	
	private BianMinListManager manager;
	private String maxId;
	List<ZhengWuGroup> mZhengWuList;
	private String type;//调用方Activity的类名
	private String tagType;
	private String tagId;
	
	
	
	private IResultListener resultListener;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		if(params!=null){
			type = (String)params.get("type");
		}
		try {
			manager = BianMinListManager.getInstance();
			GetBianMinListAsyncTask getNewsListAsyncTask = new GetBianMinListAsyncTask();
			getNewsListAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}

	}

	class GetBianMinListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b=false;
			try {
			    	MLog.i("GetBianMinListAsyncTask doInBackground()");
					Map<String, String> param = new HashMap<String, String>();
					MLog.i("aaa type="+type);
					String url="";
					// A null type throws here, and the catch leaves b false. Any other caller name
					// leaves url empty, and that empty string is still passed to the manager.
					if(type.endsWith("BianMinFuWuActivity")){
						Log.i("BianMinFuWuActivity", "BianMinFuWuActivity");
						url =  "http://203.0.113.5:60/appcms/api/menu?type=3";					
					}			
					MLog.httpPost("wwwwwwwwww::", url,param);				
					mZhengWuList=manager.getBianMinListByWeb(url,param,"GET");
					MLog.i("mBianMinList");
					MLog.list("mBianMinList=",mZhengWuList);
					// A null or empty list counts as failure.
					if(CheckUtils.isEmptyList(mZhengWuList)){			
					 return	false;
					}else{
						 b=true;						
					}				
			} catch (Exception e) {
				
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {  
				MLog.i("GetNewsListAsyncTask onPostExecute()");
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("bianmin_list_by_web", mZhengWuList);
				// With no listener the success is only logged; the failure branch below calls
				// onFail without this check.
				if(resultListener==null){
					MLog.i("resultListener is null");
				}else{
					resultListener.onFinish(map);
				}								
			} else {		
				resultListener.onFail(3000);
			}
		}
	}
}
