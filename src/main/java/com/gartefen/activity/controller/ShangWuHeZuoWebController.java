/*
 * Refreshes the first page of news groups from the web. Each call of getData resets paging to page
 * 0 and sends only the activity class name as "type". A successful response is written to file
 * storage as page 0 under "ask_test", and the current time is recorded in App for that type. The
 * adapter's data is then replaced. getData sets the fields that the listener and saveData use, so
 * it must run before a response arrives.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.ShangWuHeZuoAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.ShangWuHeZuoActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShangWuHeZuoWebController {
    private ShangWuHeZuoAct act;
    private PullToRefreshListView pullToRefreshListView;
    private ShangWuHeZuoActivity context;
    private MergeAdapter adapter;
    private App app;
    private ArrayList<NewsGroup> newsList;
    private int pageNum;
    private String type;

    public void getData(ShangWuHeZuoAct action) {
        act = action;
        pullToRefreshListView = act.getmListView();
        adapter = act.getAdapter();
        context = act.getContext();

        // The App singleton is looked up on every call and is used by saveData to record when this
        // type was last refreshed.
        app = App.getInstance();
        // A refresh shows the first page again: it is saved as page 0, and paging starts over.
        pageNum = 0;
        type = context.getClass().getName();
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the type is sent; pageNum is used only when the result is saved.
        params.put("type", type);

            ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
            ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
    }

    class ConnectNewsListResultListener implements IResultListener {

        public void onStart() {
            // The refresh indicator is turned on when the request starts. onFinish turns it off at
            // once and onFail after 100 ms.
            pullToRefreshListView.setRefreshing();
        }

        public void onFinish(Map<String, Object> result) {
            pullToRefreshListView.onRefreshComplete();
            // There is no empty check here, so whatever list arrives, null included, is saved and
            // passed to setData.
            newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
            saveData(result);
            showView();
        }

        public void onFail(int statusCode) {
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
            // 2000: network error
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 2000 is reported as no data.
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Adds page_num, type and path_dir to the response map so the save action gets them with the
     * list. setPageNum(0) means the next pull-up asks for page 1.
     */
    private void saveData(Map<String, Object> result) {
        result.put("page_num", pageNum);
        act.setPageNum(pageNum);
        result.put("type", type);
        result.put("path_dir", "ask_test");
        ActionController.postFile(context, SaveNewsListByFile.class, result, null);
        // The timestamp is stored per type with the current time in milliseconds.
        app.setItemNewsInterval(type, System.currentTimeMillis());
    }

    private void showView() {
        adapter.setData(newsList);
    }

}
