/*
 * Loads the recommendation page. getData posts GetRecommendByWeb with no parameters. When no
 * Recommend comes back, the listener hides the RecommendActivity's web view and shows its empty
 * view. Otherwise it calls showView, which sets the title from the Recommend and loads its URL
 * into the web view.
 */
package com.gartefen.activity.controller;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.gartefen.action.web.GetRecommendByWeb;
import com.gartefen.activity.ui.RecommendActivity;
import com.gartefen.constants.Constants;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Recommend;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Map;

/**
 * 推荐页控制层
 */
public class RecommendController {
	private RecommendActivity context;

	private Recommend recommend;
	
	/*推荐网页*/
	private String url; 

	
	public RecommendController(RecommendActivity context) {
		this.context = context;
	}
	
	public void getData(){
		Mlistener resultListener = new Mlistener();
		ActionController.postWeb(context, GetRecommendByWeb.class, null, resultListener);
	}
	
	private void showView(){
		context.setTitle(recommend.getName());
		
		url = recommend.getRecommend_url();
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		
		// When offline, a toast is shown instead of loading the page.
		if(CommonUtils.isNetworkConnected()){
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					context.getWebView().loadUrl(Constants.url(url));
					return null;
				}
			}.execute();
		}else{
			Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
		}
	
	}
	
	class Mlistener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			recommend = (Recommend) result.get("news_list_by_web");
			if(recommend == null){
				context.getWebView().setVisibility(View.GONE);
				context.getNullView().setVisibility(View.VISIBLE);
			}else{
				showView();
			}
		}

		@Override
		public void onFail(int status) {
			// Status 2000 shows the network-error text and any other status the no-data text; the
			// views are not switched here.
			int errorStatus = 2000;
			if(errorStatus == status){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}			
		}
		
	}
	
}
