/*
 * Registers a new account either by email or by phone with a verification code, always with a
 * password, and reports the server's user data. onExecute stores the listener and the inputs and
 * starts the task. The task builds the form and optional cookie on a worker thread and keeps the
 * manager's result in a field. onPostExecute reads that field and calls onFinish with it under
 * detail_by_web, or onFail(4000) when it is null.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.LoginManager;
import com.gartefen.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册
 */
public class PostUserRegisterByWeb extends BaseWebAction {

    private LoginManager manager;
    private IResultListener resultListener;

    private String email; // 邮箱
    private String phone; // 电话
    private String code; // 验证码
    private String pass; // 密码
    private String codeToken; // token值
    private Map<String, String> user; // 用户信息

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        this.resultListener = resultListener;

        if (null != params) {
            email = (String) params.get("email");
            phone = (String) params.get("phone");
            code = (String) params.get("code");
            codeToken = (String) params.get("token");
            pass = (String) params.get("password");
        }

        try {
            manager = LoginManager.getInstance();
            new PostMsgAsyncTask().execute();
        } catch (Exception e) {
            // 数据请求失败通知
            resultListener.onFail(4000);
        }
    }

    /**
     * 信息提交异步类
     */
    class PostMsgAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Map<String, String> param = new HashMap<String, String>();
                Map<String, String> headers = new HashMap<String, String>();
                // A non-empty email selects email registration with no cookie; otherwise phone,
                // code and the token cookie are sent, e.g. email null and phone set gives a form
                // of phone, code and password.
                if (CheckUtils.isNoEmptyStr(email)) {
                    param.put("email", email);
                } else {
                    param.put("phone", phone);
                    param.put("code", code);
                    // The cookie uses the token passed in by the caller; concatenating a null
                    // token gives the text "null".
                    headers.put("Cookie", "JSESSIONID=" + codeToken);
                }
                // The password is sent in both branches.
                param.put("password", pass);
                String url = "http://203.0.113.5:60/api/v1/user/register";
                user = manager.postUserInfo(url, param, headers, "POST", 10);
            } catch (Exception e) {
                // 数据请求失败,由 onPostExecute 通知
                user = null;
            }
            // The task result type is Void, so the outcome travels through the user field, which
            // onPostExecute reads after this method returns.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (null != user) {
                // 数据请求成功通知的参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("detail_by_web", user);
                // 设置界面结束通知
                resultListener.onFinish(params);
            } else {
                // 数据请求失败通知
                resultListener.onFail(4000);
            }
        }
    }
}
