/*
 * Changes the user's password by posting the old and new values with the session cookie, then
 * reports the server's user data. onExecute stores context, listener and both passwords and starts
 * the task. The task builds the form and cookie header on a worker thread and calls postUserInfo
 * with the value 10. onPostExecute hands the returned map to onFinish under detail_by_web, or
 * calls onFail(4000) when it is null.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.LoginManager;
import com.gartefen.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户个人信息操作
 */
public class PostUserPasswordByWeb extends BaseWebAction {

    private LoginManager manager;
    private IResultListener resultListener;

    private String pass; // 原密码
    private String newPass; // 新密码
    private Map<String, String> user; // 用户信息

    private Context context;

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;

        if (null != params) {
            pass = (String) params.get("srcPassword");
            // The incoming keys are the same ones reused as form keys below, so callers and server
            // share these names.
            newPass = (String) params.get("plainPassword");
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
    class PostMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            try {
                // 设置请求路径参数
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("srcPassword", pass);
                param.put("plainPassword", newPass);
                String url = "http://203.0.113.5:60/api/v1/user/repassword";
                // 设置请求头信息
                Map<String, String> headers = new HashMap<String, String>();
                // The session token is read on the worker thread through UserManager using the
                // stored context.
                headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
                user = manager.postUserInfo(url, param, headers, "POST", 10);
            } catch (Exception e) {
                // 数据请求失败,由 onPostExecute 通知
                user = null;
            }
            // Null on an exception or a null reply from the manager, and onPostExecute then
            // reports onFail.
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (null != result) {
                // 数据请求成功通知的参数
                Map<String, Object> params = new HashMap<String, Object>();
                // Unlike the other profile actions here, no type key is added, so the listener
                // gets only detail_by_web.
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
