/*
 * Drives a two-step sign-up for RegisterActivity. postMessage sends the phone number to
 * PostUserPhoneByWeb, and an ok reply of type 40 stores its token in codeToken. register then
 * posts the email, phone, code, that token and the password to PostUserRegisterByWeb. An ok reply
 * of any other type closes the activity with RESULT_OK. Both requests share one listener class,
 * which shows progress while a request is pending and toasts the reply's message.
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.widget.Toast;

import com.gartefen.action.web.PostUserPhoneByWeb;
import com.gartefen.action.web.PostUserRegisterByWeb;
import com.gartefen.activity.ui.RegisterActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页控制类
 */
public class RegisterWebController {
	private RegisterActivity context;
	
	/*获取验证码之后的token*/
	private String codeToken;
	
	
	public RegisterWebController(RegisterActivity context) {
		this.context = context;
	}
	
	public void postMessage(String phone){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		
		RegisterResultListener listener = new RegisterResultListener();
		ActionController.postWeb(context, PostUserPhoneByWeb.class, params, listener);
	}
	
	/**
	 * codeToken is set only by an ok type-40 reply, so calling this before such a reply sends a
	 * null token.
	 */
	public void register(int flag,String email, String phone,String code,String password){
		Map<String,Object> params = new HashMap<String, Object>();
		
		params.put("email", email);
		params.put("phone", phone);
		params.put("code", code);
		params.put("token", codeToken);
		params.put("password", password);
		
		RegisterResultListener listener = new RegisterResultListener();
		ActionController.postWeb(context, PostUserRegisterByWeb.class, params, listener);	
	}
	
	private void showView(){
		context.setResult(Activity.RESULT_OK);
		context.finish();
	}
	
	class RegisterResultListener implements IResultListener{

		@Override
		public void onStart() {
			context.showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			context.hideProgress();
			
			Map<String,String> res = (Map<String,String>) result.get("detail_by_web");
			
			// A reply without a type counts as 0, so it is handled as a registration result.
			Integer flag = 0;
			if(result.get("type") != null){
				flag = (Integer) result.get("type");
			}
			
			if("ok".equals(res.get("status"))){
				// type 40: verification code request
				if(40 == flag.intValue()){
					codeToken = res.get("token");
				}else{
					showView();
				}
			}
			
			String toast = res.get("message");
			// A message that mentions 邮箱 gets an activation hint appended. The toast is shown
			// whatever the status.
			if(CheckUtils.isNoEmptyStr(toast)){
				if(toast.contains("邮箱")){
					toast += "，请到邮箱激活";
				}
			}
			Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFail(int status) {
			// Status 2000 shows the network-error text; any other status shows a fixed
			// submission-failed message.
			context.hideProgress();
			int errorStatus = 2000;
			if(errorStatus == status){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
}
