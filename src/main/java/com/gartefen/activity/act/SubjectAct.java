/*
 * Finds the web view, the loading bar and the refresh, back and forward buttons of the ZhuanTiSuDi
 * screen once, then exposes them through getters so the activity can use them.
 */
package com.gartefen.activity.act;

import android.widget.Button;
import android.widget.ProgressBar;

import com.gartefen.activity.ui.ZhuanTiSuDiActivity;
import com.gartefen.activty.mypub.MyWebView;
import com.ralretra.activity.R;

public class SubjectAct {

	private ZhuanTiSuDiActivity context;
    private MyWebView webView;							//主题
    private ProgressBar loadingBar;						//进度条
    private Button btnRefresh;
    private Button btnBack;
    private Button btnForward;
    
    
    public ZhuanTiSuDiActivity getContext() {
		return context;
	}

	public MyWebView getWebView() {
		return webView;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public Button getBtnRefresh() {
		return btnRefresh;
	}

	public Button getBtnBack() {
		return btnBack;
	}

	public Button getBtnForward() {
		return btnForward;
	}

	/**
	 * Lookups go through the activity's content view, so build this after setContentView, because
	 * before that every field would be null.
	 */
	public SubjectAct(ZhuanTiSuDiActivity context) {
		
		this.context=context;
		webView = (MyWebView) context.findViewById(R.id.main_subject_webview);
		loadingBar= (ProgressBar) context.findViewById(R.id.main_subject_loadingbar);
		btnRefresh=(Button)context.findViewById(R.id.subject_refresh);
		btnBack=(Button)context.findViewById(R.id.subject_goback);
		btnForward=(Button)context.findViewById(R.id.subject_goforward);
	}
}
