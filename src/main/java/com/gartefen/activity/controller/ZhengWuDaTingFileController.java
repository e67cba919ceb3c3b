/*
 * Fills the ZhengWuDaTing list from the file cache only. getData builds the request from the act's
 * current page and the activity's class name. The listener replaces the adapter's data when the
 * cached list is non-empty. An empty result or a failure leaves the adapter unchanged and shows no
 * message, and no web fallback or page change happens here.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetZhengWuListByFile;
import com.gartefen.activity.act.ZhengWuDaTingAct;
import com.gartefen.activity.adapter.ZhengWuAdapter;
import com.gartefen.activity.ui.ZhengWuDaTingActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingFileController {
    private ZhengWuDaTingAct newsAct;
    private ZhengWuAdapter adapter;
    private ZhengWuDaTingActivity context;
    private ArrayList<ZhengWuGroup> zhengwuList;

    public void getData(ZhengWuDaTingAct act) {
        newsAct = act;
        adapter = newsAct.getAdapter();
        context = newsAct.getContext();

        // Its own folder, since saving the first page clears the folder.
        String pDir = "zhengwu_test";
        // The act's page is used as is, not plus one, so this reloads the page the act is already
        // on.
        int pageNum = newsAct.getPageNum();
        String type = context.getClass().getName();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("path_dir", pDir);
        params.put("page_num", pageNum);

        NewsListResultListener resultListener = new NewsListResultListener();
        ActionController.postFile(context, GetZhengWuListByFile.class, params, resultListener);
    }

    class NewsListResultListener implements IResultListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            zhengwuList = (ArrayList<ZhengWuGroup>) result.get("news_zhengwu_by_file");
            if (!CheckUtils.isEmptyList(zhengwuList)) {
                // Empty or missing cached data leaves the current list on screen.
                showView();
            }
        }

        @Override
        public void onFail(int statusCode) {
        }

    }

    private void showView() {
        // setData replaces the whole list instead of adding to it.
        adapter.setData(zhengwuList);
    }

}
