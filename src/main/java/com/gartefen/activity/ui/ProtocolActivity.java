/*
 * Shows the user agreement screen: protocal_layout as the center view, the agreement title, no
 * next button, and back closing the screen. The intent_name extra is stored in type.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.ralretra.activity.R;

public class ProtocolActivity extends MActivity {
    private String type = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("intent_name");
        hideNextBtn();
		setTitle(R.string.user_agreement);
	}

	@Override
	protected View getCenterView() {
        return inflater.inflate(R.layout.protocal_layout, null);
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


}
