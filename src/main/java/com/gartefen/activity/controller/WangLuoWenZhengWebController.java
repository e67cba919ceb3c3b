/*
 * Handles pull-to-refresh for the WangLuoWenZheng list. getData asks the web for the list keyed by
 * the activity's class name. On success the listener saves the result to the file cache, resets
 * the act's page counter and swaps the adapter contents. onStart shows the refreshing indicator
 * and both outcomes close it. A failure only shows a toast and keeps the current list. Of the
 * three getData overloads, only the WangLuoWenZhengAct one starts a request.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.WangLuoWenZhengAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.WangLuoWenZhengActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reloads the first page from the web, replaces the adapter's data and caches it as page 0.
 */
public class WangLuoWenZhengWebController extends BaseListController {
    private int pageNum;
    private MergeAdapter adapter;
    private ArrayList<NewsGroup> newsList;
    private PullToRefreshListView pullToRefreshListView;
    private WangLuoWenZhengActivity context;
    private String type;

    private WangLuoWenZhengAct act;

    /**
     * Taken from App.getInstance() in getData and used only by saveData to record the refresh
     * time.
     */
    private App app;

    public void getData(WangLuoWenZhengAct act) {
        this.act = act;
        pullToRefreshListView = act.getmListView();

        adapter = act.getAdapter();
        context = act.getContext();
        app = App.getInstance();

        // A refresh shows the first page again: it is saved as page 0, and paging starts over.
        pageNum = 0;
        type = context.getClass().getName();
        // Only type is sent; the web request carries no page number.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);

        ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
        ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
    }

    class ConnectNewsListResultListener implements IResultListener {

        @Override
        public void onStart() {
            pullToRefreshListView.setRefreshing();
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // There is no empty check here. Whatever list arrives, even an empty one, is saved and
            // then replaces the adapter's data, in that order.
            pullToRefreshListView.onRefreshComplete();
            newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
            saveData(result);
            showView();
        }

        @Override
        public void onFail(int statusCode) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);

            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 2000 shows the no-data message, not the data-error message
                // used when loading more.
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void saveData(Map<String, Object> result) {
        result.put("page_num", pageNum);
        // Setting the act to page 0 makes the next load-more ask for page 1.
        act.setPageNum(pageNum);
        result.put("type", type);
        result.put("path_dir", "ask_test");
        ActionController.postFile(context, SaveNewsListByFile.class, result, null);

        // Records the current time in App under this screen's type after each successful refresh.
        app.setItemNewsInterval(type, System.currentTimeMillis());
    }

    private void showView() {
        adapter.setData(newsList);
    }

    /**
     * These inherited overloads are empty, so calling them starts no request.
     */
    @Override
    public void getData(BaseAct act) {
    }

    @Override
    public void getData() {
    }

}
