/*
 * Lists the sub-forums under the forum passed in the "forum" extra. It shows saved file data first
 * and fetches from the network only when SelectForumCityActivity.isOverTimeOut reports that the
 * cache key has expired. A row with children opens another instance of this screen for request
 * 4001 and forwards the mode. In mode 0 a leaf is stored in App and returned with RESULT_OK; in
 * other modes it opens AskListActivity. Each level finishes with RESULT_OK when its child does, so
 * one selection unwinds the whole chain back to the first caller.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.ForumAdapter;
import com.gartefen.activity.controller.ForumFileController;
import com.gartefen.activity.controller.ForumWebController;
import com.gartefen.base.App;
import com.gartefen.entry.AskGovernment;
import com.ralretra.activity.R;

/**
 * 分论坛选择页面
 */
public class SelectForumActivity extends MActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;

    // 选择模式：0 表示选中后返回结果，否则进入问答列表
    private int forumMode;

	private ForumAdapter adapter;

	// 论坛id、缓存key及缓存目录
	private String fid, key, pDir;

	// 当前论坛
	private AskGovernment temp;

	// 文件控制器
	private ForumFileController fileController;

	// 网络控制器
	private ForumWebController webController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 接收上一级传递的论坛数据
		temp = (AskGovernment) getIntent().getSerializableExtra("forum");
		forumMode = getIntent().getIntExtra("select_forum_mode", 0);
		// Without a forum extra nothing is set up and the screen stays empty.
		if (temp != null) {
			initViews();
			getData();
			if (SelectForumCityActivity.isOverTimeOut(key, this)) {
				getRefreshData();
			}
		}
	}

	private void initViews() {
		setTitle(temp.getName());
		// Local government forums are keyed by getFid, others by getId. key and pDir derive from
		// this value, so fid "12" gives key "forum_12" and directory "Forum_12".
		if (temp.getIsLocalGov()) {
			fid = temp.getFid();
		}else{
			fid = temp.getId();
		}
		key = "forum_" + fid;
		pDir = "Forum_" + fid;
		hideNextBtn();
		adapter = new ForumAdapter(this);
		mListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// Pull-to-refresh is off, so fresh data comes only from the timeout check in onCreate.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		View emptyView = inflater.inflate(R.layout.empty_layout, null);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 获取整理后的文件数据
	 */
	private void getData() {
		// Each controller is created on first use and reused on later calls.
		if (fileController == null) {
			fileController = new ForumFileController(this);
		}
		fileController.getData();
	}

	/**
	 * 获取网络数据
	 */
	private void getRefreshData() {
		if (webController == null) {
			webController = new ForumWebController(this);
		}
		webController.getData();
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
		overridePendingTransition(0, 0);
	}

	@Override
	protected void next() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This local shadows the temp field, which stays the forum this screen was opened for.
		AskGovernment temp = (AskGovernment) parent.getItemAtPosition(position);
		if (temp.isHasChild()) {
			// 跳转到下一级子界面列表
			Intent i = new Intent(this, SelectForumActivity.class);
			i.putExtra("forum", temp);
			i.putExtra("select_forum_mode", forumMode);
			startActivityForResult(i, 4001);
			overridePendingTransition(0, 0);
		} else if (!temp.isHasChild()) {
			// 没有下级时，返回选中的论坛或进入问答列表
			if (forumMode == 0){
				// Mode 0 hands the choice back through App rather than through the result Intent,
				// which carries no extras.
				App.getInstance().setForum(temp);
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			} else {
				Intent i = new Intent(this, AskListActivity.class);
				i.putExtra("forum", temp);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child's RESULT_OK is passed up and this level closes too; other results leave this
		// list open.
		if (requestCode == 4001 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	public String getFid() {
		return fid;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}

	public ForumAdapter getAdapter() {
		return adapter;
	}

	public AskGovernment getTemp() {
		return temp;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

}
