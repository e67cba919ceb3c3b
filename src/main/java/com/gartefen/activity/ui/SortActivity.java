/*
 * Lets the user pick one item from a list and hands it back to the caller. onCreate reads the
 * requested list kind from the intent_name extra, sets up a list that cannot be pulled and has an
 * empty view, and starts a DomainsWebController load. Tapping a row returns that row's AskDomains
 * under the "sort" extra and closes the screen.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.SortListAdapter;
import com.gartefen.activity.controller.DomainsWebController;
import com.gartefen.entry.AskDomains;
import com.ralretra.activity.R;

/**
 * 分类(领域，类别)
 * 
 */
public class SortActivity extends MActivity implements AdapterView.OnItemClickListener {

	private SortListAdapter adapter;
	private PullToRefreshListView mListView;
	private String type;
	private DomainsWebController webController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list kind, for example "domains" or "types" as sent by TiWenActivity; outside code
		// reads it through getType.
		type = getIntent().getStringExtra("intent_name");
		initViews();
		getData();
		getRefreshData();
	}

	private void initViews() {
		hideNextBtn();
		adapter = new SortListAdapter(this);
		mListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// Pull-to-refresh is switched off, so the list only shows what the controller loads when
		// the screen opens.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setAdapter(adapter);
		mListView.setEmptyView(inflater.inflate(R.layout.empty_layout, null));
		mListView.setOnItemClickListener(this);
	}

	private void getData() {
		// The controller is created lazily on the first call and reused on later calls.
		if (webController == null) {
			webController = new DomainsWebController(this);
		}
		webController.getData();

	}

	private void getRefreshData() {

	}

	@Override
	protected View getCenterView() {

		return inflater.inflate(R.layout.sort_layout, null);

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AskDomains mAskSort = (AskDomains) parent.getItemAtPosition(position);
		Intent i = new Intent();
		i.putExtra("sort", mAskSort);
		// -1 is the value of RESULT_OK, which TiWenActivity checks before reading the "sort"
		// extra.
		setResult(-1, i);
		finish();
	}

	/**
	 * Public accessors so outside code can read the requested list kind and reach the adapter.
	 */
	public String getType() {
		return type;
	}

	public SortListAdapter getAdapter() {
		return adapter;
	}
}
