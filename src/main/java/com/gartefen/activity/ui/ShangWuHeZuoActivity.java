/*
 * Business-cooperation screen. initView sets the page title and builds a NewsFragment whose
 * arguments come from a fixed TopChannel in addParams. It swaps that fragment into swhz_fragment
 * and, half a second later, asks it to refresh its data. The onActivityResult override only
 * forwards to the superclass.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

public class ShangWuHeZuoActivity extends LeftActivity implements
		View.OnClickListener {

	PullToRefreshListView swhzListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangwuhezuo_activity);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("商务合作");
		final NewsFragment fragment = new NewsFragment();
		Bundle bundle = addParams();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.swhz_fragment, fragment);
		ft.commit();
		// commit only schedules the transaction, so the refresh is posted 500 ms later on the main
		// thread to give the fragment time to be attached.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}

	/**
	 * 添加参数
	 */
	private Bundle addParams() {
		Bundle b = new Bundle();
		TopChannel channel = new TopChannel();
		channel.setId("160");
		channel.setE_name("News");
		channel.setType("1");
		// With id 160, name News and type 1, the bundle holds tagId=160, pDir=News_test160, type=1
		// and key=tagId160.
		b.putString("tagId", channel.getId());
		b.putString("pDir", channel.getE_name() + "_test" + channel.getId());
		b.putString("type", channel.getType());
		b.putString("key", "tagId" + channel.getId());

		return b;
	}

}
