/*
 * Loads the next page of the WoDe question list when the user pulls up. It reads the cached page
 * first and falls back to the web when the cache gives no list, then caches the web page and adds
 * it to the adapter. getData fills pageNum, type, pDir and params, which both nested listeners
 * read later, so it must run first. The act's page only advances when a non-empty list is shown.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetWoDeListByFile;
import com.gartefen.action.file.SaveWoDeByFile;
import com.gartefen.action.web.GetWoDeListByWeb;
import com.gartefen.activity.act.WoDeAct;
import com.gartefen.activity.adapter.WoDeAdapter;
import com.gartefen.activity.ui.WoDeActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WoDeMoreController {

    private WoDeAdapter adapter;
    private WoDeActivity context;
    private ArrayList<Question> questionList;

    private int pageNum;
    private String type;
    /**
     * Sent unchanged to the cache read and, on fallback, to the web, so both ask for the same
     * page. type is stored under both "type" and "key".
     */
    private Map<String, Object> params;
    private String pDir;
    private WoDeAct act;
    private PullToRefreshListView pullToRefreshListView;

    public void getData(WoDeAct act) {

        this.act = act;
        this.pullToRefreshListView = act.getmListView();

        adapter = act.getAdapter();
        context = act.getContext();

        // Hides the field. With no questions shown there is nothing to page from, so only the
        // spinner is closed after a 100 ms delay.
        ArrayList<Question> questionList = adapter.getData();
        if (CheckUtils.isEmptyList(questionList)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        } else {
            // With the act on page 4 this asks for page 5; the act stays on 4 until a cached or web
            // result arrives.
            pageNum = act.getPageNum() + 1;// 获取数据为后一个页面
            pDir = "wode_test";
            // The activity's class name separates this screen's cache and request from other
            // screens.
            type = context.getClass().getName();
            params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("key", type);
            params.put("page_num", pageNum);
            params.put("path_dir", pDir);
            NewsListResultListener resultListener = new NewsListResultListener();
            ActionController.postFile(context, GetWoDeListByFile.class, params, resultListener);
        }

    }

    class NewsListResultListener implements IResultListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(final Map<String, Object> result) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                    // The cache result is read under "news_wode_by_file", while the web listener
                    // reads "wode_list_by_web".
                    questionList = (ArrayList<Question>) result.get("news_wode_by_file");
                    if (CheckUtils.isEmptyList(questionList)) {
                        // Code 3000 is used only to route an empty cached page to the web request;
                        // no toast is shown for it.
                        onFail(3000);
                    } else {
                        act.setPageNum(pageNum);
                        showView();
                    }
                }
            }, 100);
        }

        @Override
        public void onFail(int statusCode) {
            GetNewsWebResultListener GetNewsWebResultListener = new GetNewsWebResultListener();
            // Reached for any cache failure or empty page; it reuses the same params object.
            ActionController.postWeb(context, GetWoDeListByWeb.class, params, GetNewsWebResultListener);
        }

    }

    class GetNewsWebResultListener implements IResultListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            pullToRefreshListView.onRefreshComplete();
            questionList = (ArrayList<Question>) result.get("wode_list_by_web");
            if (!CheckUtils.isEmptyList(questionList)) {
                // The web result map becomes the save request, tagged with page, key and folder.
                // Unlike the ask-news saver, it gets no "type" entry.
                result.put("page_num", pageNum);
                result.put("key", type);
                result.put("path_dir", pDir);
                ActionController.postFile(context, SaveWoDeByFile.class, result, null);

                // A non-empty cached or web result advances the page; an empty web list changes
                // neither page, adapter nor cache.
                act.setPageNum(pageNum);
                // An empty web list leaves the spinner closed but shows no toast.
                showView();
            }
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
                // Status 2000 shows the web-error message; every other code shows the data-error
                // message.
                Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showView() {
        // Only the new page is passed to the adapter.
        adapter.updateMoreData(questionList);
    }
}
