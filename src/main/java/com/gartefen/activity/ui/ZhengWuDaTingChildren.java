package com.gartefen.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.fragment.NewsFragment;
import com.ralretra.activity.R;

/**
 * One department's news: the title shows "name", and a NewsFragment gets the starting extras
 * (tagId, pDir, type, key) as its arguments.
 */
public class ZhengWuDaTingChildren extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengwudating_children);
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.zwdt_title)).setText(bundle.getString("name"));
		findViewById(R.id.zwdt_goback_iv).setOnClickListener(this);
		final NewsFragment restored = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.zhengwudating_fragment);
		final NewsFragment fragment = restored != null ? restored : new NewsFragment();
		if (restored == null) {
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.zhengwudating_fragment, fragment).commit();
		}
		// The commit is asynchronous, so the refresh waits for the fragment to attach.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zwdt_goback_iv) {
			finish();
		}
	}
}
