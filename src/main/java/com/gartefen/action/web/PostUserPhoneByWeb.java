/*
 * Runs one of two phone-change steps, chosen by whether a verification code was given, and reports
 * the result with a type that says which step ran. With no code the task requests a code for the
 * phone by GET, optionally with a caller-supplied token cookie. With a code it posts phone and
 * code to the change endpoint using the stored session token. onExecute stores the inputs and
 * starts the task, and onPostExecute passes the returned map to onFinish or calls onFail(4000)
 * when it is null.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.LoginManager;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户个人信息操作
 */
public class PostUserPhoneByWeb extends BaseWebAction {

    private LoginManager manager;
    private IResultListener resultListener;

    private String phone; // 电话号码
    private String code; // 验证码
    /**
     * Used only in the code-request step as the cookie value; the confirm step reads the stored
     * session token instead.
     */
    private String token; // token值
    private Map<String, String> user; // 用户信息

    private Context context;

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;

        if (null != params) {
            phone = (String) params.get("phone");
            code = (String) params.get("code");
            token = (String) params.get("token");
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
                if (CheckUtils.isEmptyStr(code)) {
                    // 无验证码时先获取验证码
                    String url = "http://203.0.113.5:60/api/v1/user/getCode?phone=" + phone;
                    Map<String, String> headers = new HashMap<String, String>();
                    // Without a non-empty token the header map stays empty and no cookie is sent.
                    if (CheckUtils.isNoEmptyStr(token)) {
                        headers.put("Cookie", "JSESSIONID=" + token);
                    }
                    // No form body; this step passes 20 to the manager where the other calls pass
                    // 10.
                    user = manager.postUserInfo(url, null, headers, "GET", 20);
                } else {
                    // 设置请求路径参数
                    HashMap<String, String> param = new HashMap<String, String>();
                    String url = "http://203.0.113.5:60/api/v1/user/rephone";
                    param.put("phone", phone);
                    param.put("code", code);
                    // 设置请求头信息
                    Map<String, String> headers = new HashMap<String, String>();
                    // The confirm step takes the token from UserManager with the stored context,
                    // not from the token parameter.
                    headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
                    user = manager.postUserInfo(url, param, headers, "POST", 10);
                }
            } catch (Exception e) {
                // 数据请求失败，置空结果，由 onPostExecute 在主线程通知
                user = null;
            }
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (null != result) {
                // 数据请求成功通知的参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("detail_by_web", user);
                // The same code test as in doInBackground picks the type: code "1234" means the
                // change request ran, giving 4, while a null code means a code was requested,
                // giving 40.
                if (CheckUtils.isNoEmptyStr(code)) {
                    params.put("type", 4);
                } else {
                    params.put("type", 40);
                }
                // 设置界面结束通知
                resultListener.onFinish(params);
            } else {
                // 数据请求失败通知
                resultListener.onFail(4000);
            }
        }
    }
}
