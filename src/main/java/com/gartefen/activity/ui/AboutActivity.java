/*
 * Shows the about screen, where the back button closes the activity. The version line is the
 * version_str resource followed by CommonUtils' current version name.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

/**
 * 关于：shows the installed version under the version label.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		findViewById(R.id.back).setOnClickListener(this);
		TextView versionTxt = (TextView) findViewById(R.id.versionTxt);
		versionTxt.setText(getString(R.string.version_str) + CommonUtils.getCurrentVersionName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
