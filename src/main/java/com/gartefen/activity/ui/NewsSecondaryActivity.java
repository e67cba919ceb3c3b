/*
 * Shows a pull-to-refresh news list whose views come from NewsSecondaryAct and whose data is
 * loaded by three controllers, each created on first use. The file controller loads on create, the
 * web controller on a pull from the top and the more controller on a pull from the bottom. On
 * create, the title comes from the intent_name extra, the file data loads first, and a web refresh
 * also runs when the interval stored for this class and tag_id has passed.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.act.NewsSecondaryAct;
import com.gartefen.activity.controller.NewsSecondaryFileController;
import com.gartefen.activity.controller.NewsSecondaryMoreController;
import com.gartefen.activity.controller.NewsSecondaryWebController;
import com.gartefen.base.App;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Map;

public class NewsSecondaryActivity extends BaseActivity implements View.OnClickListener{

	private ImageView goBack;
	private TextView topTitleView;
	private String name;

	private NewsSecondaryAct act;

	private NewsSecondaryWebController webController;
	private NewsSecondaryFileController fileController;
	private NewsSecondaryMoreController moreController;

	private PullToRefreshListView mListView;

	
	/**
	 * Stamps the pull header with the current date and time, then picks the controller by the
	 * direction of the pull; any other mode loads nothing.
	 */
	PullToRefreshBase.OnRefreshListener< ListView > mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime( 
					NewsSecondaryActivity.this, System.currentTimeMillis(), 
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE 
							| DateUtils.FORMAT_ABBREV_ALL); 

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label); 

			// Do work to refresh the list here. 
			if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				getRefreshData();
			}else if(mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
				getMoreData();
			}

		} 
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_secondary_layout);
		name = getIntent().getStringExtra("intent_name");

		act = new NewsSecondaryAct(this);
		initView();
		// File data is requested before the web refresh, so the stored list is asked for first.
		getData();
		if(isOverDeadline()){
			getRefreshData();
		}

	}

	private void initView() {
		topTitleView = act.getTopTitleView();
		if(!CheckUtils.isEmptyStr(name)){
			topTitleView.setText(name);
		}
		
		mListView = act.getmListView();
		mListView.setOnRefreshListener(mRefreshListener);
		goBack = act.getGoBack();
		goBack.setOnClickListener(this);
	}

	private void getData(){
		// Created on first use and reused by later calls, as are the other two controllers.
		if(fileController==null){
			fileController = new NewsSecondaryFileController(act);
		}
		fileController.getData();
	}
	
	private void getRefreshData(){
		if(webController == null){
			webController = new NewsSecondaryWebController(act);
		}
		webController.getData();
	}

	private void getMoreData(){
		if(moreController == null){
			moreController = new NewsSecondaryMoreController(act);
		}
		moreController.getData();
	}

	/**
	 * 
	 * 说明：判断时间间隔是否超过自定义的时间
	 * @return
	 */
	private boolean isOverDeadline(){

		// The key joins the class name and tag_id; for example, tag 12 gives the class name
		// followed by 12, and a missing extra adds "null".
		String key = this.getClass().getName() + getIntent().getStringExtra("tag_id");
		Map<String, Long> map = App.getInstance().getNewsInterval();
		// With no stored entry, time stays 0 when passed to isTimeOut.
		long time = 0;
		if(map.get(key) !=null ){
			time = map.get(key);
		}

		return CommonUtils.isTimeOut(time,"news");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.second_back:
			finish();
			break;

		default:
			break;
		}
	}

	


}
