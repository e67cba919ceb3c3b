/*
 * Shows the online inquiry screen with the "最新" tab highlighted and a NewsFragment listing its
 * items. initView sets the title, builds the fragment's fixed arguments through addParams, places
 * the fragment in wlwz_fragment and asks it to load data half a second later. onClick moves to the
 * question screen or the "mine" screen and closes this one.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

public class WangLuoWenZhengActivity extends LeftActivity implements
		View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.wangluowenzheng_activity);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("网络问政");

		// 最新
		ImageView iv = (ImageView) findViewById(R.id.wlwz_zuixin_iv);
		iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.zuixin_hover));
		TextView tv = (TextView) findViewById(R.id.wlwz_zuixin_tv);
		tv.setTextColor(Color.rgb(188, 42, 42));

		final NewsFragment fragment = new NewsFragment();

		Bundle bundle = addParams();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.wlwz_fragment, fragment);
		
		ft.commit();

		// 延迟0.5秒，加载数据
		Handler handler = new Handler();
		// ft.commit() runs asynchronously, so refreshData is deferred to give the fragment time to
		// attach.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);

	}
	
	/**
	 * 添加请求参数
	 */
	private Bundle addParams() {
		Bundle bundle = new Bundle();
		TopChannel item = new TopChannel();
		item.setId("10000");
		item.setE_name("Inquiry");
		item.setType("1");
		// With id "10000", the bundle holds tagId "10000", pDir "Inquiry_test10000", type "1" and
		// key "tagId10000".
		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		bundle.putString("key", "tagId" + item.getId());
		return bundle;
	}

	@Override
	public void onClick(View v) {
		// LeftActivity handles its own clicks first; this switch only acts on the two tab ids.
		super.onClick(v);

		// 跳转
		switch (v.getId()) {
		case R.id.wlwz_tiwen_rl:
			startActivityForResult(new Intent(this, TiWenActivity.class), 0);
			finish();
			// Passing 0, 0 turns off the transition animation, so the switch between screens looks
			// like a tab change.
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_wode_rl:
			startActivityForResult(new Intent(this, WoDeActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
			
		}
	}
}
