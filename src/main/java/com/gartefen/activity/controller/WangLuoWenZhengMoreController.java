/*
 * Loads the next page of the WangLuoWenZheng list when the user pulls up. It tries the local file
 * cache first and, if that gives no list, asks the web for the same page, then caches it and adds
 * it to the adapter. getData fills the shared fields pageNum, type, pDir and params, which the two
 * nested listeners read later, so getData must run before either listener fires. The act's page
 * counter moves forward only when a non-empty list arrives.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.WangLuoWenZhengAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.ui.WangLuoWenZhengActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WangLuoWenZhengMoreController {

    private MergeAdapter adapter;
    private WangLuoWenZhengActivity context;
    private ArrayList<NewsGroup> newsList;

    private int pageNum;
    private String type;
    /**
     * Built once in getData and reused unchanged for the web fallback, so the web asks for the
     * same type and page that the cache lookup asked for.
     */
    private Map<String, Object> params;
    private String pDir;
    private WangLuoWenZhengAct act;
    private PullToRefreshListView pullToRefreshListView;

    public void getData(WangLuoWenZhengAct act) {

        this.act = act;
        this.pullToRefreshListView = act.getmListView();

        adapter = act.getAdapter();
        context = act.getContext();

        // This local variable hides the field. An empty adapter has no first page to continue
        // from, so no request is made and the spinner is only closed after 100 ms.
        ArrayList<NewsGroup> newsList = adapter.getData();
        if (CheckUtils.isEmptyList(newsList)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        } else {
            // With the act on page 2 this asks for page 3; the act stays on 2 until a non-empty
            // result arrives.
            pageNum = act.getPageNum() + 1;// 获取数据为后一个页面
            pDir = "ask_test";
            // The activity's class name keys both the cache and the web request, so each screen
            // keeps its own list.
            type = context.getClass().getName();
            params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("page_num", pageNum);
            params.put("path_dir", pDir);

            NewsListResultListener resultListener = new NewsListResultListener();
            ActionController.postFile(context, GetNewsListByFile.class, params, resultListener);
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
                    // The list is read and shown inside the runnable, 100 ms after the cache
                    // callback, not in the callback itself.
                    newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
                    if (CheckUtils.isEmptyList(newsList)) {
                        // An empty or missing cached page is treated as failure code 3000, which
                        // goes to the web request instead of showing a toast.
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
            // Every cache failure, whatever its status code, retries with the same params against
            // the web.
            ActionController.postWeb(context, GetNewsListByWeb.class, params, GetNewsWebResultListener);
        }
    }

    class GetNewsWebResultListener implements IResultListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            pullToRefreshListView.onRefreshComplete();
            newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");
            if (!CheckUtils.isEmptyList(newsList)) {
                // The web result map is reused as the save request, tagged with the same page,
                // type and folder the cache read used. The null listener means the save's outcome
                // is not observed.
                result.put("page_num", pageNum);
                result.put("type", type);
                result.put("path_dir", pDir);
                ActionController.postFile(context, SaveNewsListByFile.class, result, null);

                // A non-empty result advances the page; an empty web list changes neither page,
                // adapter nor cache.
                act.setPageNum(pageNum);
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

            // Status 2000 shows the web-error message; any other code shows the data-error
            // message.
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showView() {
        // Only the newly fetched page is handed to the adapter, not the whole list.
        adapter.updateMoreData(newsList);
    }

}
