/*
 * Fetches a hot-keyword list from the web and shows it in the activity's list, and runs keyword
 * searches whose results replace that list. Each request goes through ActionController.postWeb
 * with its own listener. The listener stores its response in a field (keyword or newsList) before
 * the matching show method reads it. A failure with status 2000 shows the network-error toast;
 * every other status shows the no-data toast.
 */
package com.gartefen.activity.controller;

import android.view.View;
import android.widget.Toast;

import com.gartefen.action.web.GetKeywordByWeb;
import com.gartefen.action.web.GetSearchNewsByWeb;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.SearchListEntry;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchWebController {
    private SearchActivity context;
    /**
     * Set by ConnectResultListener.onFinish and read by showView; it keeps the last non-null
     * response until the next one arrives.
     */
    private String[] keyword;
    private ArrayList<SearchListEntry> newsList;

    public SearchWebController(SearchActivity context) {
        this.context = context;
    }

    /**
     * Sends no parameters; the keyword array comes back through ConnectResultListener.
     */
    public void getData() {
        ConnectResultListener resultListener = new ConnectResultListener();
        ActionController.postWeb(context, GetKeywordByWeb.class, null, resultListener);
    }

    class ConnectResultListener implements IResultListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // The array is read under "news_list_by_web"; a null or zero-length array skips
            // showView, so the list keeps what it already showed.
            keyword = (String[]) result.get("news_list_by_web");
            if (keyword != null && keyword.length > 0) {
                showView();
            }
        }

        @Override
        public void onFail(int statusCode) {
            // 2000: network error
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 2000 is reported as no data.
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showView() {
        // Sets the array, attaches the adapter to the list view again, then notifies it, so the
        // first response also installs the adapter.
        context.getAdapter().setList(keyword);
        context.getLv().setAdapter(context.getAdapter());
        context.getAdapter().notifyDataSetChanged();
    }

    /**
     * The name is sent as "key_word" and maxId as "last_index", each put into the map as given,
     * nulls included.
     */
    public void search(String name, String maxId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key_word", name);
        params.put("last_index", maxId);

        SearchResultListener resultListener = new SearchResultListener();
        ActionController.postWeb(context, GetSearchNewsByWeb.class, params, resultListener);
    }

    class SearchResultListener implements IResultListener {

        @Override
        public void onStart() {
            // The progress indicator shown here is hidden in both onFinish and onFail, so it never
            // stays up after a response.
            context.showProgress();
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            context.hideProgress();
            newsList = (ArrayList<SearchListEntry>) result.get("news_list_by_web");
            // A null or empty result list leaves the hot-keyword layout visible and shows nothing
            // new.
            if (CheckUtils.isNoEmptyList(newsList)) {
                showListView();
            }
        }

        @Override
        public void onFail(int statusCode) {
            context.hideProgress();
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showListView() {
        // Hides the hot-keyword layout and shows the result list, then invalidates the news
        // adapter so it redraws from the new list.
        context.getHotKeyLayout().setVisibility(View.GONE);
        context.getLsitView().setVisibility(View.VISIBLE);
        context.getNewsAdapter().setNewsList(newsList);
        context.getNewsAdapter().notifyDataSetInvalidated();
    }

}
