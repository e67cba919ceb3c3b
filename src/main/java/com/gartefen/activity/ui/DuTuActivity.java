/*
 * Shows the photo news channel under the 读图 heading. initView takes fixed arguments from
 * addParams, replaces the container's fragment with a NewsFragment carrying them and calls
 * refreshData 500 ms later. Id 10001 with e_name Photo gives tagId 10001, pDir Photo_test10001 and
 * key tagId10001.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

public class DuTuActivity extends LeftActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dutu_activity);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("读图");

		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initView() {
		final NewsFragment fragment = new NewsFragment();
		Bundle bundle = addParams();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Replace rather than add, so recreating the activity still leaves a single fragment in
		// the container.
		ft.replace(R.id.dutu_fragment, fragment);
		ft.commit();
		// The delay leaves time for the committed fragment to attach before refreshData runs.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}
	
	private Bundle addParams() {
		Bundle bundle = new Bundle();
		TopChannel item = new TopChannel();
		item.setId("10001");
		item.setE_name("Photo");
		item.setType("1");

		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		bundle.putString("key", "tagId" + item.getId());
		return bundle;
	}

}
