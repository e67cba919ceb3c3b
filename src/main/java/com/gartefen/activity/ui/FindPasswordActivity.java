/*
 * Lets the user recover a password or edit an email address, chosen by the "key" extra read into
 * flag. The commit button routes input containing "@" to controller.postEmail once it passes the
 * email format check. Input without "@" is handled only when flag is 0: a valid phone number first
 * reveals the code row, and a second click submits phone, code and token through
 * findPasswordPhone. The get-code button starts a two-minute countdown and posts the phone to
 * PostUserPhoneByWeb, and CodeResultListener stores the returned token that the phone submission
 * later needs.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gartefen.action.web.PostUserPhoneByWeb;
import com.gartefen.activity.controller.UserInfoWebController;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ClickFilter;
import com.gartefen.utils.StringUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends MActivity {
	/**
	 * Any value other than 0 takes the else branches: the email title and hint, a prefilled
	 * address from the "intent_name" extra, and no phone path on commit.
	 */
	private int flag;		//密码修改0，邮箱修改1
	private Button commitView;
	private EditText eMailView;
	private EditText codeView;
	private String email;
	private String code;
	private boolean isEmail;
	private UserInfoWebController controller;
	
	private Button getCode;
	private RelativeLayout getCodeLayout;
	private TimeCount time;
	private ClickFilter mClickFilter;
    /**
     * Set only when a code request answers with status "ok", then passed to findPasswordPhone; if
     * no request has succeeded yet, the submission gets null.
     */
    private String token;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag=getIntent().getIntExtra("key", 0);
		email=getIntent().getStringExtra("intent_name");
		initViews();
		setListener();
	}
	
	private void initViews(){
		commitView=(Button)findViewById(R.id.commit);
		eMailView=(EditText)findViewById(R.id.find_mail);
		getCode=(Button) findViewById(R.id.findword_message);
		getCodeLayout=(RelativeLayout) findViewById(R.id.find_word_code);
		codeView=(EditText) findViewById(R.id.find_user_message);
		// The filter and the countdown both use 120000 ms (60*2*1000), so the button stays locked
		// for as long as the countdown is shown.
		mClickFilter = new ClickFilter(60*2*1000);
		time = new TimeCount(60*2*1000, 1000);
		if(flag==0){
			setTitle(R.string.user_find_password);
			eMailView.setHint(R.string.user_login_username_hint);
		}else{
			setTitle(R.string.user_info_edit);
			eMailView.setHint(R.string.user_login_email_hint);
			if(CheckUtils.isNoEmptyStr(email)){
				eMailView.setText(email);
			}
		}
		hideNextBtn();
		controller=new UserInfoWebController(this);
		getCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The countdown starts before the request is sent, and its first tick disables the
				// button at once.
				if(mClickFilter.isClickable()){
					time.start();
					doMessage();
				}
				
			}
		});
	}
	
	private void setListener(){
		commitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The one input field holds either an email address or a phone number; the
				// presence of "@" decides which it is treated as.
				email=eMailView.getText().toString();
				isEmail=StringUtils.isEmailRight(email);
				if(email.contains("@")){
					if(isEmail){
						controller.postEmail(email,flag);
					}else{
						Toast.makeText(getApplicationContext(), "格式不正确", Toast.LENGTH_SHORT).show();
					}
				}else{
					// When flag is not 0 and the input has no "@", the click does nothing.
					if(flag==0){
						boolean isPhone=StringUtils.isPhoneRight(email);
						if(isPhone){
							// Two-step flow: the first click with a valid phone only shows the
							// hidden code row, and later clicks read and submit the code.
							if(getCodeLayout.getVisibility()==View.GONE){
								getCodeLayout.setVisibility(View.VISIBLE);
							}else{
								code=codeView.getText().toString();
								if(CheckUtils.isEmptyStr(code)){
									Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
								}else{
									controller.findPasswordPhone(email, code,token, 10);
								}
							}
						}else{
							Toast.makeText(getApplicationContext(), "格式不正确", Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			}
		});
	}
	
	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.find_password_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		this.finish();

	}

	@Override
	protected void next() {

	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}
	public int getFlag(){
		return flag;
	}
	/**
	 * Sends the field's current text as "phone" without validating it, so the number may differ
	 * from the one later submitted on commit.
	 */
	private void doMessage(){

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", eMailView.getText().toString());

		Class tClass = PostUserPhoneByWeb.class;

		IResultListener listener = new CodeResultListener();
		ActionController.postWeb(this, tClass, params, listener);
	}

	class CodeResultListener implements IResultListener{

		@Override
		public void onStart() {
			showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			hideProgress();
			// Expects a String map under "detail_by_web"; its "message" is shown whether or not
			// the status was "ok".
			Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
			if("ok".equals(res.get("status"))){
                token = res.get("token");
            }

			String toast = res.get("message");
			Toast.makeText(FindPasswordActivity.this, toast, Toast.LENGTH_LONG).show();
            
		}

		@Override
		public void onFail(int type) {
			hideProgress();
			// Failure type 2000 shows the network-error string resource; any other type shows a
			// generic failure message.
			if(2000==type){
				Toast.makeText(FindPasswordActivity.this, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(FindPasswordActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
	/**
	 * onTick disables the button and shows whole seconds left; for example 119500 ms becomes
	 * "119秒" by integer division. onFinish restores the label and background and re-enables the
	 * button.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode.setText(R.string.user_message);
			getCode.setBackgroundResource(R.drawable.register_bg);
			getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setClickable(false);
			getCode.setBackgroundResource(R.drawable.register_bg_p);
			getCode.setText(millisUntilFinished/1000+"秒");
		}
		
	}

}
