/*
 * Lists the questions of one forum in a pull-to-refresh list; the forum comes as an AskGovernment
 * in the "forum" extra. Cached data is loaded first through the file controller. The web
 * controller refreshes when SelectForumCityActivity reports the cache key as expired, or when the
 * user pulls from the top. A pull from the bottom goes to the more controller. Each controller
 * gets this activity, which exposes the adapter, list, page, forum id, cache directory and key
 * through public getters.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.QuestionsListAdapter;
import com.gartefen.activity.controller.ForumAskListFileController;
import com.gartefen.activity.controller.ForumAskListMoreController;
import com.gartefen.activity.controller.ForumAskListWebController;
import com.gartefen.entry.Ask;
import com.gartefen.entry.AskGovernment;
import com.ralretra.activity.R;

public class AskListActivity extends MActivity {

	private PullToRefreshListView mListView;
	private QuestionsListAdapter adapter;
	
	private String forumName;
	private String forumId;
	private String pDir;
	private String key;
	/**
	 * Page counter for paging, starting at 1; outside code changes it only through setPage.
	 */
	private int page = 1;
	
	private AskGovernment temp;
	
	private ForumAskListMoreController moreController;
	private ForumAskListWebController webController;
	private ForumAskListFileController fileController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		temp = (AskGovernment) getIntent().getSerializableExtra("forum");

		// Without the forum extra nothing is set up, and the screen stays empty.
		if (temp != null) {
			initViews();
			setListener();
			getData();
			//判断是否过期
			if(SelectForumCityActivity.isOverTimeOut(key,this)){
				getRefreshData();
			}
		}
	}

	private void initViews() {
		forumId = temp.getId();
		forumName = temp.getName();
		setTitle(forumName);
		
		// Key and directory both carry the forum id. For id "7" they are "forum_list_7" and
		// "Forum_list_7", so each forum has its own cache.
		key = "forum_list_"+forumId;
		pDir = "Forum_list_"+forumId;
		
		hideNextBtn();
		mListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// BOTH allows pulls from either end; onRefresh tells them apart by the current mode.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setEmptyView(inflater.inflate(R.layout.empty_layout, null));
		
		adapter = new QuestionsListAdapter(mContext, true);
		mListView.setAdapter(adapter);
		
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is cast to Ask, and its id goes to AskDetailsActivity as
				// "news_id".
				Ask ask = (Ask) parent.getItemAtPosition(position);
			if (ask != null) {
				Intent i = new Intent(AskListActivity.this, AskDetailsActivity.class);
				i.putExtra("news_id", ask.getId());
				startActivity(i);
			}
				
			}
		});
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					getRefreshData();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
					getMoreData();
				}
			}
		});
		
	}

	private void getData() {
		// Controllers are created on first use and then reused.
		if (fileController == null) {
			fileController = new ForumAskListFileController(this);
		}
		fileController.getData();
	}
	/**
	 * web for refresh-data
	 * */
	private void getRefreshData() {
		if (webController == null) {
			webController = new ForumAskListWebController(this);
		}
		webController.getData();
	}

	private void getMoreData() {
		if (moreController == null) {
			moreController = new ForumAskListMoreController(this);
		}
		moreController.getData();
	}
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.sort_layout, null);
		return centerView;
	}
	
	@Override
	protected View getBottomView() {
		return null;
	}

	public QuestionsListAdapter getAdapter() {
		return adapter;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public String getForumId() {
		return forumId;
	}

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}
	
	
}
