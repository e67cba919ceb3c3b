/*
 * Government affairs list screen with pull-to-refresh in both directions. ZhengWuDaTingAct
 * supplies the list view and adapter, and three lazily created controllers each load into that
 * same act. On start the file controller runs first, and the web controller runs only if the
 * adapter is still empty. Pulling down calls the web controller again, and pulling up calls the
 * more controller.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.act.ZhengWuDaTingAct;
import com.gartefen.activity.adapter.ZhengWuAdapter;
import com.gartefen.activity.controller.ZhengWuDaTingFileController;
import com.gartefen.activity.controller.ZhengWuDaTingMoreController;
import com.gartefen.activity.controller.ZhengWuDaTingWebController;
import com.ralretra.activity.R;

/**
 * 政务大厅列表页面
 */
public class ZhengWuDaTingActivity extends LeftActivity implements
		View.OnClickListener {
	private ZhengWuAdapter adapter;

	/**
	 * Each controller is created on its first use and then reused, and each receives act.
	 */
	private ZhengWuDaTingWebController controller;
	private ZhengWuDaTingMoreController moreController;
	private ZhengWuDaTingFileController fileController;

	PullToRefreshListView zwdtListView;

	private ZhengWuDaTingAct act;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengwudating_activity);
		initView();
		setListener();
		// Posting with a 1 ms delay runs getData on a later pass of the main looper, after
		// onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				getData();
			}
		}, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setListener() {
		zwdtListView.setOnRefreshListener(mRefreshListener);
		Log.i("add", "add");
	}

	/**
	 * The adapter count is checked right after getFileData returns; a web load starts only when it
	 * is still 0.
	 */
	public void getData() {
		getFileData();
		if (adapter.getCount() == 0) {
			getRefreshData();
		}
	}

	private void getFileData() {
		if (fileController == null) {
			fileController = new ZhengWuDaTingFileController();
		}
		fileController.getData(act);
	}

	private void getRefreshData() {
		if (controller == null) {
			controller = new ZhengWuDaTingWebController();
		}
		controller.getData(act);
	}

	private void getMoreData() {
		if (moreController == null) {
			moreController = new ZhengWuDaTingMoreController();
		}
		moreController.getData(act);
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("政务大厅");
		// act must exist before the list view and adapter are read from it, and setListener needs
		// zwdtListView, so initView has to run before setListener.
		act = new ZhengWuDaTingAct(this);
		zwdtListView = act.getmListView();
		// BOTH allows pulls from either end; getCurrentMode in the listener tells which one fired.
		zwdtListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = act.getAdapter();
		zwdtListView.setAdapter(adapter);

	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Shows the current date and time as the last-updated label on the pull header.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Empty strings blank out the pull, release and refreshing texts.
			refreshView.getLoadingLayoutProxy().setPullLabel("");
			refreshView.getLoadingLayoutProxy().setReleaseLabel("");
			refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
			if (zwdtListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				getRefreshData();
			} else if (zwdtListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				getMoreData();
			}
		}
	};

}
