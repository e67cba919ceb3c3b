/*
 * Lists questions in a pull-to-refresh list whose view and adapter come from WoDeAct, with three
 * controllers that each fill it through that same act. Loading starts 500 ms after onCreate with
 * the file controller; if the adapter is still empty after that, the web controller refreshes.
 * Afterwards, pulling down refreshes from the web and pulling up loads more. Tab clicks open a
 * sibling screen and finish this one with no transition.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.WoDeFileController;
import com.gartefen.activity.act.WoDeAct;
import com.gartefen.activity.adapter.WoDeAdapter;
import com.gartefen.activity.controller.WoDeMoreController;
import com.gartefen.activity.controller.WoDeWebController;
import com.gartefen.entry.Question;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class WoDeActivity extends LeftActivity implements View.OnClickListener {

	private PullToRefreshListView listView;
	private WoDeAdapter adapter;
	private ArrayList<Question> data;
	private WoDeAct act;
	private WoDeWebController controller;
	private WoDeFileController fileController;
	private WoDeMoreController moreController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_activity);
		initView();
		setListener();
		// The first load is posted to the main thread 500 ms after onCreate instead of running
		// inside onCreate.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getData();
				
			}
		}, 500);
	}

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("网络问政");
		ImageView iv = (ImageView) findViewById(R.id.wlwz_wode_iv);
		iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wode_hover));
		TextView tv = (TextView) findViewById(R.id.wlwz_wode_tv);
		tv.setTextColor(Color.rgb(188, 42, 42));
		act = new WoDeAct(this);
		listView = act.getmListView();
		// BOTH enables pulling from either end, which the refresh listener needs in order to see
		// PULL_FROM_START and PULL_FROM_END.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = act.getAdapter();
		listView.setAdapter(adapter);
	}
	
	private void setListener(){
		listView.setOnRefreshListener(mRefreshListener);
		Log.i("add", "add");
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The current pull direction picks the controller: pulling down reloads from the web,
			// pulling up appends more.
			if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){//下拉刷新
				getRefreshData();
			}else if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){// 加载更多
				getMoreData();
			}
		}
	};

	public void getData() {
		getFileData();
		// An empty adapter once getFileData returns triggers a web load; for example, a count of 0
		// from the file step leads to getRefreshData.
		if(adapter.getCount()==0){
			getRefreshData();
		}
	}
	
	private void getFileData(){
		// Each controller is created on first use and reused for later loads.
		if(fileController==null){
			fileController = new WoDeFileController();
		}
		fileController.getData(act);
	}
	
	private void getRefreshData(){
		if(controller==null){
			controller = new WoDeWebController();
		}
		controller.getData(act);
	}
	
	private void getMoreData(){
		if(moreController==null){
			moreController = new WoDeMoreController();
		}
		moreController.getData(act);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case  R.id.wlwz_zuixin_rl:
			startActivityForResult(new Intent(this,
					WangLuoWenZhengActivity.class), 0);
			finish();
			// Passing 0 for both animations removes the transition, so switching tabs swaps
			// screens in place.
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_tiwen_rl:
			startActivityForResult(new Intent(this,
					TiWenActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	}
}
