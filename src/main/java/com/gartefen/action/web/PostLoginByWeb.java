/*
 * Logs a user in, either with credentials whose endpoint and fields depend on a login-type flag
 * or, when no user name is given, by checking the saved session, and hands the resulting User to
 * the listener. onExecute signals start, copies the request values into fields and starts the
 * inner task. On a worker thread the task picks the URL and form fields, calls the login manager
 * and keeps the returned User in a field. onPostExecute wraps that User under detail_by_web for
 * onFinish; an exception or a null User ends in onFail(4000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.User;
import com.gartefen.manager.LoginManager;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录相关操作
 */
public class PostLoginByWeb extends BaseWebAction {

    private LoginManager manager;
    private IResultListener resultListener;

    private String userName; // 用户名或者第三方登录用户名
    private String password; // 用户名密码
    private String id; // 第三方登录登录id
    private String avatar; // 第三方登录图像
    private String gender; // 第三方登录性别
    /**
     * Stays 0 when params is null, which with a null user name leads to the session-status branch.
     */
    private int flag; // 第三方登录标识，0：本地登录，1:人民网，2：微博，3：qq
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    private User user;

    /**
     * Kept so the worker thread can read the stored session token for the status check.
     */
    private Context context;

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        // 设置界面开始通知
        resultListener.onStart();
        this.context = context;
        this.resultListener = resultListener;

        if (null != params) {
            userName = (String) params.get("name");
            password = (String) params.get("password");
            id = (String) params.get("id");
            avatar = (String) params.get("avatar");
            gender = (String) params.get("gender");
            // The cast unboxes, so params without an Integer under flag throw here, outside the
            // try block, and the exception reaches the caller instead of onFail.
            flag = (Integer) params.get("flag");
        }

        try {
            manager = LoginManager.getInstance();
            new PostLoginMsgAsyncTask().execute();
        } catch (Exception e) {
            // 数据请求失败通知
            resultListener.onFail(4000);
        }
    }

    /**
     * 用户登录信息提交
     */
    class PostLoginMsgAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... par) {
            try {
                // A non-empty user name means a fresh login; otherwise the saved session is
                // checked, e.g. name null sends a GET to the status endpoint with the stored token
                // as the JSESSIONID cookie.
                if (CheckUtils.isNoEmptyStr(userName)) {
                    // 设置请求路径参数
                    HashMap<String, String> param = new HashMap<String, String>();
                    String url = "";
                    switch (flag) {
                        // 本地登录
                        case 0:
                            // Flags 0 and 1 send username and password; flags 2 and 3 send the
                            // third-party name, id, avatar and gender instead.
                            url = "http://203.0.113.5:60/login";
                            param.put("username", userName);
                            param.put("password", password);
                            break;
                        // 人民网登录
                        case 1:
                            url = "http://203.0.113.5:60/api/v1/user/rmw";
                            param.put("username", userName);
                            param.put("password", password);
                            break;
                        // 微博登录
                        case 2:
                            url = "http://203.0.113.5:60/api/v1/user/login/weibo";
                            param.put("name", userName);
                            param.put("id", id);
                            param.put("avatar", avatar);
                            param.put("gender", gender);
                            break;
                        // qq登录
                        case 3:
                            url = "http://203.0.113.5:60/api/v1/user/login/qq";
                            param.put("name", userName);
                            param.put("id", id);
                            param.put("avatar", avatar);
                            param.put("gender", gender);
                            break;
                        // Any other flag leaves url and the form empty, and the manager is still
                        // called with them.
                        default:
                            break;
                    }
                    // No headers are sent for a credential login; flag is passed on so the manager
                    // knows which login type produced the response.
                    user = manager.postLoginInfo(url, param, null, "POST", flag);
                } else {
                    // 设置请求路径参数
                    String url = "http://203.0.113.5:60/api/v1/user/status";
                    // 设置请求头信息
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
                    user = manager.postLoginInfo(url, null, headers, "GET", flag);
                }
                // Success means only that the manager returned a non-null User.
                return user == null ? false : true;
            } catch (Exception e) {
                // 数据请求失败,由 onPostExecute 通知
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // 数据请求成功通知的参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("detail_by_web", user);
                resultListener.onFinish(params);
            } else {
                // 数据请求失败通知
                resultListener.onFail(4000);
            }
        }

    }
}
