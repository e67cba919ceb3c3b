/*
 * Refreshes the WoDe question list from the web when the user pulls down. getData sends the
 * activity's class name as type. onStart starts the refreshing indicator. On success the listener
 * saves the list to the "wode_test" cache as page 0, resets the act's page, records the refresh
 * time and replaces the adapter's questions. On failure the spinner is closed after 100 ms and a
 * toast is shown.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveWoDeByFile;
import com.gartefen.action.web.GetWoDeListByWeb;
import com.gartefen.activity.act.WoDeAct;
import com.gartefen.activity.adapter.WoDeAdapter;
import com.gartefen.activity.ui.WoDeActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reloads the first page of questions from the web, replaces the adapter's data and caches the
 * result as page 0.
 */
public class WoDeWebController {
    private int pageNum;
    private WoDeAdapter adapter;
    private ArrayList<Question> questionList;
    private PullToRefreshListView pullToRefreshListView;
    private WoDeActivity context;
    private String type;

    private WoDeAct act;

    /**
     * App singleton, taken in getData; saveData uses it to store the refresh time.
     */
    private App app;

    public void getData(WoDeAct act) {
        this.act = act;
        pullToRefreshListView = act.getmListView();

        adapter = act.getAdapter();
        context = act.getContext();
        app = App.getInstance();

        // A refresh shows the first page again: it is saved as page 0, and paging starts over.
        pageNum = 0;
        type = context.getClass().getName();
        Map<String, Object> params = new HashMap<String, Object>();
        // No page number is sent with the refresh request.
        params.put("type", type);

        ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
        ActionController.postWeb(context, GetWoDeListByWeb.class, params, resultListener);
    }

    class ConnectNewsListResultListener implements IResultListener {

        @Override
        public void onStart() {
            pullToRefreshListView.setRefreshing();
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            pullToRefreshListView.onRefreshComplete();
            questionList = (ArrayList<Question>) result.get("wode_list_by_web");
            // Prints the received list size to standard output.
            System.out.println("questionList:" + questionList.size());
            // Saving happens before showing. There is no empty check, so an empty list also
            // replaces the cached page 0 and the adapter's data.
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
                // A status of 2000 means a web error; any other status shows the no-data message.
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void saveData(Map<String, Object> result) {
        result.put("page_num", pageNum);
        // Page 0 goes into both the save request and the act, so the next load-more asks for page
        // 1.
        act.setPageNum(pageNum);
        // The WoDe saver gets type under "key", the same key WoDeMoreController uses when saving.
        result.put("key", type);
        result.put("path_dir", "wode_test");
        ActionController.postFile(context, SaveWoDeByFile.class, result, null);

        // Stores the current time for this screen's type in App after each successful refresh.
        app.setItemNewsInterval(type, System.currentTimeMillis());
    }

    private void showView() {
        adapter.setData(questionList);
    }

}
