package com.gartefen.activity.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralretra.activity.R;

public class DuTu_Detail_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dutu_detail);
	}
	
	/**
	 * Public with a single View parameter, the signature an XML onClick attribute needs.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dutu_detail_second_layer_rl:
			
			// INVISIBLE keeps the layout space, so the views around it do not shift when it
			// toggles.
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.INVISIBLE);
			} else {
				v.setVisibility(View.VISIBLE);
			}
			
			break;

		default:
			// The hidden layer takes no taps, so the screen behind it takes the tap that shows it again.
			findViewById(R.id.dutu_detail_second_layer_rl).setVisibility(View.VISIBLE);
			break;
		}
	}
}
