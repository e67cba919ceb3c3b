/*
 * Fetches a Subject from the web and shows the page it points to in the act's WebView. The
 * constructor takes the activity, WebView and loading bar from the SubjectAct. The loading bar is
 * visible while the request runs and is hidden on success and on failure. A received subject has
 * its URL turned into a full address by Constants.url, and the page is loaded only if the network
 * check passes.
 */
package com.gartefen.activity.controller;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartefen.action.web.GetSubjectByWeb;
import com.gartefen.constants.Constants;
import com.gartefen.activity.act.SubjectAct;
import com.gartefen.activity.ui.ZhuanTiSuDiActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Subject;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Map;

public class SubjectWebController {
    private ZhuanTiSuDiActivity context;
    private Subject subject;
    private String url;
    private WebView webView;
    private ProgressBar loadingBar;

    public SubjectWebController(SubjectAct subAct) {
        this.context = subAct.getContext();
        this.webView = subAct.getWebView();
        this.loadingBar = subAct.getLoadingBar();
    }

    public void getData() {
        ConnectSubjectResultListener resultListener = new ConnectSubjectResultListener();
        ActionController.postWeb(context, GetSubjectByWeb.class, null, resultListener);
    }

    class ConnectSubjectResultListener implements IResultListener {

        public void onStart() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        public void onFinish(Map<String, Object> result) {
            loadingBar.setVisibility(View.INVISIBLE);
            // The subject is read under "subject_by_web"; a null value is handled in showSubject
            // with a data-error toast.
            subject = (Subject) result.get("subject_by_web");
            showSubject();
        }

        public void onFail(int statusCode) {
            loadingBar.setVisibility(View.INVISIBLE);
            // 2000: network error
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_network_message, Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 2000 is reported as a data error.
                Toast.makeText(context, R.string.error_data_message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showSubject() {
        if (subject == null) {
            Toast.makeText(context, R.string.error_data_message, Toast.LENGTH_SHORT).show();
        } else {
            url = Constants.url(subject.getUrl());
            // When checkNetworkAndShow returns false, the address is still kept in url but nothing
            // is loaded here.
            if(CommonUtils.checkNetworkAndShow(context))
            {
                new LoadLinkTask().execute();
            }

        }
    }

    /**
     * Reads the url field that showSubject sets just before execute.
     */
    class LoadLinkTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            webView.loadUrl(url);
            return null;
        }

    }

}
