/*
 * Sends login details to the server and, when the server returns a user, saves it and closes the
 * calling activity with RESULT_OK. getData posts the name, password, id, avatar, gender and flag.
 * ConnectResultListener shows progress when the request starts and hides it when it finishes or
 * fails.
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.widget.Toast;

import com.gartefen.action.web.PostLoginByWeb;
import com.gartefen.activity.ui.MActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.User;
import com.gartefen.manager.UserManager;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交登录的信息到服务器，登录成功后保存用户并关闭页面
 * 
 */
public class LoginWebController {

	private MActivity context;
	private User user;
	/**
	 * Holds the flag from the last getData call.
	 */
	private int flag;

	public LoginWebController(MActivity context) {
		this.context = context;
	}

	public void getData(String userName, String password, String id,
			String avatar, String gender, int flag) {
		this.flag = flag;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", userName);
		params.put("password", password);
		params.put("id", id);
		params.put("avatar", avatar);
		params.put("gender", gender);
		params.put("flag", flag);
		IResultListener resultListener = new ConnectResultListener();
		ActionController.postWeb(context, PostLoginByWeb.class, params,
				resultListener);
	}

	private void saveData() {
		UserManager.saveUser(context, user);
	}

	private void showView() {

		// saveData runs first, so the user has been passed to UserManager before the page closes
		// with RESULT_OK.
		context.setResult(Activity.RESULT_OK);
		context.finish();

	}

	class ConnectResultListener implements IResultListener {

		@Override
		public void onStart() {
			context.showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			context.hideProgress();
			user = (User) (result.get("detail_by_web"));
			// If the result has no user, the page stays open and no message is shown.
			if (user != null) {
				saveData();
				showView();
			}
		}

		@Override
		public void onFail(int w) {
			context.hideProgress();
			// Code 2000 shows the web error text, and any other code shows a fixed submit-failed
			// message.
			if (2000 == w) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
