/*
 * Sends a phone number and a verification code to a password-recovery endpoint and reports the
 * response map. onExecute stores the inputs and the listener, then starts PostMsgAsyncTask, whose
 * background step posts them through LoginManager.postUserInfo with the token as a cookie. On the
 * UI thread a non-null reply goes to onFinish under "detail_by_web"; a null reply or an exception
 * becomes onFail(4000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordByWeb extends BaseWebAction{

	//手机号码
	private String phone;
	// 验证码
	private String code;
	//信息
	private Map<String,String> user;
	//管理
	private LoginManager manager;
	//上下文
	private Context context;
	//返回
	private IResultListener resultListener;
	//会话token
	private String token;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {	
		this.context=context;
		this.resultListener=resultListener;
		if(params!=null){
			this.phone=(String)params.get("phone");//手机号
			this.code=(String)params.get("code");//验证码	
			// When params is null, all three fields stay null and are still sent in the request.
			this.token=(String)params.get("token");//token			
		}
		try {
			manager=LoginManager.getInstance();
			PostMsgAsyncTask postMsgAsyncTask=new PostMsgAsyncTask();
			postMsgAsyncTask.execute();			
		} catch (Exception e){
			resultListener.onFail(4000);
		}				
		
	}
	 
	class PostMsgAsyncTask extends AsyncTask<Void,Void,Map<String, String>>{
		
		@Override
		protected Map<String, String> doInBackground(Void... params) {
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("phone", phone);					
				param.put("code", code);
				
				String url="http://203.0.113.5:60/api/v1/user/forgot/phone";
				Map<String,String> header=new HashMap<String,String>();
				// JSESSIONID is the session cookie name used by Java servlet containers; the given
				// token is sent as that session id.
				header.put("Cookie", "JSESSIONID="+token);
				
				user=manager.postUserInfo(url, param,header,"POST",10);								
			} catch (Exception e) {
				// Any failure becomes a null result, which onPostExecute turns into code 4000.
				user=null;
			}			
			return user;
		}
			
		@Override
		protected void onPostExecute(Map<String, String> result) {	
	        if (result!=null) {	
	        	Map<String, Object> params=new HashMap<String, Object>();
	        	// At this point the field user and the result parameter hold the same map.
	        	params.put("detail_by_web", user);
				resultListener.onFinish(params);				
			} else {			
				resultListener.onFail(4000);
			}				
		}
	}
}
