/*
 * Lets the user bind a phone number. The phone field may be prefilled from the "intent_name"
 * extra. The message button requests a code and starts a two-minute countdown, and the commit
 * button sends the phone and code together. Both buttons go through onClick, which checks for
 * empty fields before calling UserInfoWebController. The TimeCount timer and mClickFilter are
 * built with the same 120000 ms length.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.activity.controller.UserInfoWebController;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ClickFilter;
import com.ralretra.activity.R;

/**
 * 绑定手机界面
 */

public class UserPhoneActivity extends MActivity implements View.OnClickListener {
	
	private EditText phoneView, messageView;
	private Button commit, message;
	
	private UserInfoWebController controller;
	
	private TimeCount time;
	private ClickFilter mClickFilter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops pending onTick and onFinish calls from touching the message button
		// after the screen is destroyed.
		if (time != null)
			time.cancel();
		super.onDestroy();
	}

	private void initViews() {
		hideNextBtn();
		
		// 1 * 60 * 2 * 1000 = 120000 ms, or two minutes; the timer below uses the same length and
		// ticks every 1000 ms.
		mClickFilter = new ClickFilter(1 * 60 * 2 * 1000);
		time = new TimeCount(1 * 60 * 2 * 1000, 1000);
		
		setTitle(R.string.user_info_edit);
		
		String phone = getIntent().getStringExtra("intent_name");
		
		phoneView = (EditText) findViewById(R.id.user_phone);
		messageView = (EditText) findViewById(R.id.user_message);
		commit = (Button) findViewById(R.id.commit);
		message = (Button) findViewById(R.id.message);
		
		if (CheckUtils.isNoEmptyStr(phone))
			phoneView.setText(phone);
		
		commit.setOnClickListener(this);
		message.setOnClickListener(this);
		
		controller = new UserInfoWebController(this);
	}
	
	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_phone_layout, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			String phe = phoneView.getText().toString();
			String code = messageView.getText().toString();
			
			if (CheckUtils.isEmptyStr(phe)) {
				Toast.makeText(this, R.string.user_login_phone_hint, Toast.LENGTH_LONG).show();
				break;
			}
			
			// Checked only after the phone passes, so an empty phone is reported first and only
			// one toast shows per tap.
			if (CheckUtils.isEmptyStr(code)) {
				Toast.makeText(this, R.string.user_message_code_null, Toast.LENGTH_LONG).show();
				break;
			}
			
			
			// Reached only when neither field is empty; otherwise a toast names the missing field
			// and the switch breaks.
			controller.postPhone(phe, code);
			break;
		case R.id.message:
			String phone = phoneView.getText().toString();
			
			if (CheckUtils.isEmptyStr(phone)) {
				Toast.makeText(this, R.string.user_login_phone_hint, Toast.LENGTH_LONG).show();
				break;
			}
			
			// The countdown starts and a code is requested only when mClickFilter.isClickable()
			// returns true; otherwise the tap does nothing.
			if (mClickFilter.isClickable()) {
				time.start();
				controller.postMessage(phone);
			}
	
			break;
		}
	}

	/**
	 * Each tick disables the message button and shows the whole seconds left; finishing restores
	 * its text, background and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			message.setText(R.string.user_message);
			message.setBackgroundResource(R.drawable.register_bg);
			message.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			message.setClickable(false);
			message.setBackgroundResource(R.drawable.register_bg_p);
			// Integer division drops the fraction, so 119500 ms left shows as "119秒".
			message.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
}
