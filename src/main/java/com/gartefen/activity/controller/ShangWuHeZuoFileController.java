/*
 * Loads one page of cached news groups from file storage and puts it into the act's adapter.
 * getData takes the act's page number and sends it with the activity class name and the "ask_test"
 * directory to GetNewsListByFile. It also stores the act, adapter and context in fields that the
 * listener and showView read later, so it must run before any result can be shown. A page only
 * reaches the adapter if it is non-empty.
 */
package com.gartefen.activity.controller;

import android.util.Log;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.ShangWuHeZuoAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.ShangWuHeZuoActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShangWuHeZuoFileController {
    private ShangWuHeZuoAct newsAct;
    private ShangWuHeZuoActivity context;
    private MergeAdapter adapter;
    private ArrayList<NewsGroup> newsList;

    /**
     * Uses the act's current page number as is, with no increment, so it reloads the page already
     * reached.
     */
    public void getData(ShangWuHeZuoAct act) {
        newsAct = act;
        adapter = newsAct.getAdapter();
        context = newsAct.getContext();

        String pDir = "ask_test";
        int page_num = newsAct.getPageNum();
        // The fully qualified class name of the activity is sent as "type", so each activity class
        // reads its own cached pages.
        String type = context.getClass().getName();
        Log.i("getdata", "getdata");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("path_dir", pDir);
        params.put("page_num", page_num);

        NewsListResultListener resultListener = new NewsListResultListener();
        ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
    }

    private void showView() {
        adapter.setData(newsList);
    }

    class NewsListResultListener implements IResultListener {

        public void onStart() {
        }

        public void onFinish(Map<String, Object> result) {
            newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
            // A null or empty list leaves the adapter untouched.
            if (CheckUtils.isEmptyList(newsList)) {
            } else {
                showView();
            }
        }

        /**
         * A failed file read does nothing, so nothing is shown and no message appears.
         */
        public void onFail(int statusCode) {
        }
    }
}
