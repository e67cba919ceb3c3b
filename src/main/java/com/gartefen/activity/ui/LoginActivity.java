/*
 * Login screen that accepts a user name and password, or hands off to one of three third-party
 * routes. Password, Sina Weibo and QQ logins all end in LoginWebController.getData, with flag
 * recording the route in progress (0, 2 or 3). The People login route starts its own activity, and
 * this screen finishes when that activity reports RESULT_OK. Weibo and QQ authorisation results
 * arrive through MyActionListener, which forwards them as Messages to mHandler. handleMessage then
 * reads the platform's user data and submits it.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.gartefen.activity.controller.LoginWebController;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends MActivity implements View.OnClickListener,
		Handler.Callback {

	private EditText mUserNameView, mPasswordView;
	private Button mLoginView, mRegisterView;
	/**
	 * The Handler is built with the activity on the main thread, so handleMessage runs there
	 * whatever thread the ShareSDK callbacks arrive on.
	 */
	private Handler mHandler = new Handler(this);
	private String userName, password;
	private LoginWebController loginController;
	private TextView findPassword, protocolView;
	private Platform platform;

	private RelativeLayout peopleLogin, qqLogin, weiboLogin;
	/**
	 * Set before each request and read later by handleMessage to pick the toast; it is also passed
	 * to getData.
	 */
	private int flag; // 0 普通登录，2新浪微博登陆 3qq登录

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 注册 */
		case R.id.register:
			Intent i = new Intent(getApplicationContext(),
					RegisterActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		/** 登录 */
		case R.id.login:
			flag = 0;
			login();
			break;

		/** 找回密码 */
		case R.id.find_password:
			Intent intent = new Intent(getApplicationContext(),
					FindPasswordActivity.class);
			intent.putExtra("key", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;

		/** 协议 */
		case R.id.user_agreement:
			Intent protocolIntent = new Intent(getApplicationContext(),
					ProtocolActivity.class);
			protocolIntent.putExtra("intent_name", "register");
			startActivity(protocolIntent);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
			// 人民网登录
		case R.id.login_people:
			Intent peopleIntent = new Intent(getApplicationContext(),
					PeopleLoginActivity.class);
			// Request code 0 is one of the codes onActivityResult accepts.
			startActivityForResult(peopleIntent, 0);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;

		case R.id.login_weibo: // 新浪微博登陆
			flag = 2;
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			platform.setPlatformActionListener(new MyActionListener());
			// The result is not returned here; it comes back through MyActionListener and then
			// mHandler.
			platform.showUser(null);
			break;

		case R.id.login_qq: // QQ登陆
			flag = 3;
			platform = ShareSDK.getPlatform(this, QZone.NAME);
			platform.setPlatformActionListener(new MyActionListener());
			platform.showUser(null);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because MActivity sets the content view and inserts
		// login_layout via getCenterView. Without that, the findViewById calls in initViews would
		// find nothing.
		super.onCreate(savedInstanceState);
		initViews();
		setListener();
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.login_layout, null);
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {

	}

	private void setListener() {
		findPassword.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		mLoginView.setOnClickListener(this);
		mRegisterView.setOnClickListener(this);
		peopleLogin.setOnClickListener(this);
		weiboLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
	}

	private void initViews() {
		// hideNextBtn uses INVISIBLE, so the next area keeps its space in the title bar.
		hideNextBtn();
		mLoginView = (Button) findViewById(R.id.login);
		mRegisterView = (Button) findViewById(R.id.register);
		mUserNameView = (EditText) findViewById(R.id.username);
		mPasswordView = (EditText) findViewById(R.id.password);
		findPassword = (TextView) findViewById(R.id.find_password);
		protocolView = (TextView) findViewById(R.id.user_agreement);
		peopleLogin = (RelativeLayout) findViewById(R.id.login_people);
		weiboLogin = (RelativeLayout) findViewById(R.id.login_weibo);
		qqLogin = (RelativeLayout) findViewById(R.id.login_qq);

		// 初始化ShareSDK
		ShareSDK.initSDK(this);
	}

	/** 登录 */
	private void login() {
		userName = mUserNameView.getText().toString();
		password = mPasswordView.getText().toString();
		// A request is sent only when both fields are non-empty; otherwise the user gets the
		// username_null toast.
		if (!CheckUtils.isEmptyStr(userName)&&!CheckUtils.isEmptyStr(password)) {
			// Created on first use and then reused by later password attempts and by third-party
			// logins in handleMessage.
			if (loginController == null)
				loginController = new LoginWebController(this);
			// A password login sends empty strings for the third-party user id, avatar and gender.
			loginController.getData(userName, password, "", "", "", flag);
		} else {
			Toast.makeText(getApplicationContext(), R.string.username_null,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 0, 2 and 3 are treated alike, and any result other than RESULT_OK leaves this
		// screen open.
		switch (requestCode) {
		case 0:
		case 2:
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				// Passes success on to whoever started this activity before closing it.
				setResult(Activity.RESULT_OK);
				this.finish();
			}
			break;

		}
	}

	// 第三方平台授权回调
	class MyActionListener implements PlatformActionListener {

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// arg1 encodes the outcome (1 complete, 2 error, 3 cancel), arg2 carries the SDK
			// action code and obj carries the platform that handleMessage casts back.
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);

		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = UserManager.actionToString(msg.arg2);
		switch (msg.arg1) {
		// Only completion is handled; errors and cancels reach no case and produce no feedback.
		case 1: {
			text = plat.getName() + " completed at " + text;

			// These values are read from the platform's local store after authorisation.
			String userName = plat.getDb().getUserName();
			String avatarPath = plat.getDb().getUserIcon();
			String userId = plat.getDb().getUserId(); // 唯一标示
			String gender = plat.getDb().getUserGender();

			if (loginController == null)
				loginController = new LoginWebController(this);
			// A third-party login sends an empty password and uses the platform userId as the
			// identity, with flag telling the server which platform it came from.
			loginController.getData(userName, "", userId, avatarPath, gender,
					flag);
			String toast;
			// flag 2 means Weibo; any other value, including 3, gets the QQ message.
			if (flag == 2) {
				toast = "新浪微博已授权";
			} else {
				toast = "QQ已授权";
			}
			Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();

		}
			break;

		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

}
