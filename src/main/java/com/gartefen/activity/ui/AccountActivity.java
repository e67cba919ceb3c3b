/*
 * Shows a list of linked sharing accounts, with one row for the SinaWeibo platform. onCreate binds
 * the views first, then initData starts ShareSDK, asks the platform whether its stored
 * authorization is valid, and hands the row to AccountAdapter. ShareSDK is stopped again in
 * onDestroy.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.gartefen.activity.adapter.AccountAdapter;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	private ImageView mBackView;
	private AccountAdapter mAdapter;
	/**
	 * Each row maps "name" to a display name, "imgId" to a drawable id written as decimal text,
	 * and "valid" to "true" or "false".
	 */
	private List<Map<String, String>> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_layout);
		
		// initViews must run first, because initData sets the adapter on mListView.
		initViews();
		initData();
	}

	private void initData() {
		items = new ArrayList<Map<String,String>>();
		// The SDK is started before the platform object is built, so that isValid can read its
		// saved state.
		ShareSDK.initSDK(this);
		Platform platform = new SinaWeibo(this);
		Map<String, String> sinaWei = new HashMap<String, String>();
		sinaWei.put("name", "新浪微博");
		sinaWei.put("imgId", String.valueOf(R.drawable.sina));
		sinaWei.put("valid", String.valueOf(platform.isValid()));
		items.add(sinaWei);
		mAdapter = new AccountAdapter(this, items);
		mListView.setAdapter(mAdapter);
	}

	private void initViews() {
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.account_listview);
		items = new ArrayList<Map<String,String>>();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			overridePendingTransition(R.anim.unhold, R.anim.unfade);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any failure while stopping the SDK is ignored, so destruction always finishes.
		try {			
			ShareSDK.stopSDK(this);
		} catch (Exception e) {
		}
	}
	
}
