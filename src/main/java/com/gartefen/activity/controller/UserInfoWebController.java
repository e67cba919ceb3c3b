/*
 * Sends profile edits and password requests to the web for a BaseActivity and, on success, stores
 * the new values locally. Each post method keeps the values it sends in fields and hands a new
 * listener to ActionController.postWeb. GenderResultListener reads the reply's "type" to decide
 * which of those fields to save, so the field must already be set when the reply arrives.
 * PassResultListener handles the password recovery request and only closes the screen. For every
 * non-null reply, the server's message is shown as a toast whether or not the status is "ok".
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.widget.Toast;

import com.gartefen.action.web.FindPasswordByWeb;
import com.gartefen.action.web.PostUserEmailByWeb;
import com.gartefen.action.web.PostUserGenderByWeb;
import com.gartefen.action.web.PostUserImageByWeb;
import com.gartefen.action.web.PostUserPasswordByWeb;
import com.gartefen.action.web.PostUserPhoneByWeb;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.activity.ui.UserInfoActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoWebController {
	private BaseActivity context;
	private File picture;
	private String gender;
	private String phone;
	private String email;
	private String local;
	private String imgUrl;

	public UserInfoWebController(BaseActivity context) {
		this.context = context;
	}

	/**
	 * The local and gender fields set here are read back by GenderResultListener under types 1 and
	 * 2.
	 */
	public void postLocal(String local, String gender) {
		this.local = local;
		this.gender = gender;
		Map<String, Object> params = new HashMap<String, Object>();
		// The server receives the flag UserManager maps the name to, while the name itself is what
		// gets stored on success.
		params.put("gender", UserManager.getGenderFlag(gender));
		params.put("province", local);
		GenderResultListener listener = new GenderResultListener();
		ActionController.postWeb(context, PostUserGenderByWeb.class, params,
				listener);
	}

	/**
	 * imgUrl is the avatar saved as a fallback when the reply carries no "data" string.
	 */
	public void postHeadImage(File picture, String imgUrl) {
		this.imgUrl = imgUrl;
		this.picture = picture;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("attachment", picture);
		GenderResultListener resultListener = new GenderResultListener();
		ActionController.postWeb(context, PostUserImageByWeb.class, params,
				resultListener);
	}

	public void postEmail(String email, int flag) {
		this.email = email;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flag", flag);
		params.put("email", email);
		GenderResultListener listener = new GenderResultListener();
		ActionController.postWeb(context, PostUserEmailByWeb.class, params,
				listener);
	}

	/**
	 * Uses the same action as postPhone but does not set the phone field; only postPhone sets it.
	 */
	public void postMessage(String phone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("token", UserManager.getUserToken(context));
		GenderResultListener listener = new GenderResultListener();
		ActionController.postWeb(context, PostUserPhoneByWeb.class, params,
				listener);
	}

	public void postPhone(String phone, String code) {
		this.phone = phone;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", code);
		GenderResultListener listener = new GenderResultListener();
		ActionController.postWeb(context, PostUserPhoneByWeb.class, params,
				listener);
	}

	public void postPassWord(String pass, String newPass) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("srcPassword", pass);
		params.put("plainPassword", newPass);
		GenderResultListener listener = new GenderResultListener();
		ActionController.postWeb(context, PostUserPasswordByWeb.class, params,
				listener);
	}

	/**
	 * On an "ok" reply PassResultListener closes the activity; nothing is stored locally.
	 */
	public void findPasswordPhone(String phone, String code, String token,
			int flag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("token", token);
		PassResultListener listener = new PassResultListener();
		ActionController.postWeb(context, FindPasswordByWeb.class, params,
				listener);
	}

	class GenderResultListener implements IResultListener {
		@Override
		public void onStart() {
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		public void onFinish(Map<String, Object> result) {
			if (result != null) {
				// A reply without "type" is handled as 0, the avatar case.
				int type = 0;
				if (result.get("type") != null) {
					type = (Integer) result.get("type");
				}
				Map<String, String> res = (Map<String, String>) result
						.get("detail_by_web");
				if ("ok".equals(res.get("status"))) {
					switch (type) {
					case 0:
						// Case 0 does anything only after postHeadImage has set picture. The
						// avatar comes from the reply's "data" when that is non-empty.
						if (picture != null) {
							if (CheckUtils.isNoEmptyStr(res.get("data"))) {
								UserManager.saveUserAvatar(context,
										res.get("data"));
							} else {
								UserManager.saveUserAvatar(context, imgUrl);
							}
							if (context instanceof UserInfoActivity) {
								((UserInfoActivity) context).setPicChange(true);
							}
						}
						break;
					case 1:
						// gender holds the shown name; the region went with it and is kept too
						if (CheckUtils.isNoEmptyStr(gender)) {
							UserManager.saveUserGender(context, gender);
						}
					case 2:
						if (CheckUtils.isNoEmptyStr(local)) {
							UserManager.saveUserLocal(context, local);
						}
						break;
					case 3:
						// Success for email or phone saves the value, returns RESULT_OK to the
						// caller and closes this activity. If the stored value is empty, nothing
						// happens.
						if (CheckUtils.isNoEmptyStr(email)) {
							UserManager.saveUserEmail(context, email);
							context.setResult(Activity.RESULT_OK);
							context.finish();
						}
						break;
					case 4:
						if (CheckUtils.isNoEmptyStr(phone)) {
							UserManager.saveUserPhone(context, phone);
							context.setResult(Activity.RESULT_OK);
							context.finish();
						}
						break;
					default:
						break;
					}
				}
				// The toast is shown for both success and failure statuses.
				Toast.makeText(context, res.get("message"), Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 shows the network error text from resources; any other code shows a
			// fixed text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class PassResultListener implements IResultListener {
		@Override
		public void onStart() {
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		public void onFinish(Map<String, Object> result) {
			if (result != null) {
				Map<String, String> res = (Map<String, String>) result
						.get("detail_by_web");
				if ("ok".equals(res.get("status"))) {
					context.finish();
				}
				Toast.makeText(context, res.get("message"), Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}
	}
}
