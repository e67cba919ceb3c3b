/*
 * Uploads an avatar file through the login manager and reports the returned user data with type 0.
 * onExecute signals start, stores context, listener and the File under attachment, and starts the
 * task. The task calls postImage on a worker thread and keeps the result in a field. onPostExecute
 * sends that map to onFinish under detail_by_web, or calls onFail(4000) when it is null.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.LoginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像
 */
public class PostUserImageByWeb extends BaseWebAction {

    private LoginManager manager;
    private IResultListener resultListener;

    private File picture; // 头像
    private Context context;

    private Map<String, String> user;

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        this.context = context;
        // 设置界面开始通知
        resultListener.onStart();
        this.resultListener = resultListener;

        if (null != params) {
            // The value must be a File or null; any other type fails the cast here, outside the
            // try block.
            picture = (File) params.get("attachment");
        }

        try {
            manager = LoginManager.getInstance();
            new PostAskMsgAsyncTask().execute();
        } catch (Exception e) {
            // 数据请求失败通知
            resultListener.onFail(4000);
        }
    }

    /**
     * 头像上传异步类
     */
    class PostAskMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            try {
                // 设置请求路径参数
                String url = "http://203.0.113.5:60/api/v1/user/photo";
                // No cookie header is built here; postImage receives the context together with the
                // file and URL.
                user = manager.postImage(picture, context, url);
            } catch (Exception e) {
                // 数据请求失败，由onPostExecute通知
                user = null;
            }
            // Null on an exception or when postImage returns null, which leads to onFail.
            return user;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (null != result) {
                // 数据请求成功通知的参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("detail_by_web", user);
                params.put("type", 0);
                // 设置界面结束通知
                resultListener.onFinish(params);
            } else {
                // 数据请求失败通知
                resultListener.onFail(4000);
            }
        }
    }
}
