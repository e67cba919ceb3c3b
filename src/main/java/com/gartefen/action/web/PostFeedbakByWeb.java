/*
 * Sends user feedback text and contact details to the server in the background and reports the
 * outcome through the listener. onExecute signals start, stores the listener and the two input
 * strings in fields, and launches the inner task. The task reads those fields on a worker thread,
 * builds a URL-encoded form map and asks the feedback manager to send it. onPostExecute then turns
 * the boolean outcome into onFinish(null) or onFail(4000) on the main thread.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.FeedBackManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.GetLocalIp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈提交
 */
public class PostFeedbakByWeb extends BaseWebAction {

    private FeedBackManager manager;
    private IResultListener resultListener;

    /**
     * Set by onExecute before the task starts and read later on the worker thread; both stay null
     * when params is null.
     */
    private String feed; // 反馈内容
    private String contacts; // 联系方式

    @Override
    public void onExecute(Context context, Map<String, Object> params,
                          IResultListener resultListener) {
        // 设置界面开始通知
        resultListener.onStart();
        this.resultListener = resultListener;

        if (null != params) {
            feed = (String) params.get("feedback_msg");
            contacts = (String) params.get("feedback_contacts");
        }

        try {
            manager = FeedBackManager.getInstance();
            new PostFeedBackMsgAsyncTask().execute();
        } catch (Exception e) {
            // 数据请求失败通知
            resultListener.onFail(4000);
        }
    }

    /**
     * 提交反馈信息异步类
     */
    class PostFeedBackMsgAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean result = false;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                // Null or empty values are sent as an empty string rather than encoded, since
                // URLEncoder.encode cannot take null; for example feed "a b" is sent as "a+b".
                param.put("content", CheckUtils.isEmptyStr(feed) ? "" : URLEncoder.encode(feed, "UTF-8"));
                param.put("contactInfo", CheckUtils.isEmptyStr(contacts) ? "" : URLEncoder.encode(contacts, "UTF-8"));
                param.put("title", URLEncoder.encode("用户反馈", "UTF-8"));
                param.put("ip", GetLocalIp.getLocalHostIp());
                String url = "http://203.0.113.5:60/i/views/feedback.json?";
                result = manager.submitFeedBackMsg(url, param, "POST");
            } catch (Exception e) {
                // Any exception, from encoding or from the manager, becomes false, so
                // onPostExecute reports onFail instead of the error escaping the worker thread.
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                resultListener.onFinish(null);
            } else {
                // 数据请求失败通知
                resultListener.onFail(4000);
            }
        }

    }
}
