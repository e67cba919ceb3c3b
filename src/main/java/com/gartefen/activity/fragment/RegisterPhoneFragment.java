/*
 * Collects a phone number, an SMS code and a password entered twice, and hands them to
 * RegisterWebController to register the user. onCreateView binds the widgets, builds a two-minute
 * ClickFilter and a two-minute countdown, and enables the submit button only while the agreement
 * checkbox is ticked. Tapping the code button checks the phone, then starts the countdown and
 * requests a code. The countdown keeps that button disabled and shows the seconds left until it
 * resets. The protocol link opens ProtocolActivity, and the commit button checks all four fields
 * before registering. onDestroyView cancels the countdown so it stops updating the button after
 * the view is gone.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.controller.RegisterWebController;
import com.gartefen.activity.ui.ProtocolActivity;
import com.gartefen.activity.ui.RegisterActivity;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ClickFilter;
import com.gartefen.utils.StringUtils;
import com.ralretra.activity.R;

public class RegisterPhoneFragment extends Fragment implements View.OnClickListener {

	private AutoCompleteTextView mPhone;

	private Button mMessage;

	private EditText mCode;

	private EditText mPassword;

	private EditText mRePassword;

	private TextView mProtocolView;

	private Button mCommitView;

	private CheckBox cb;

	private TimeCount time;

	private RegisterWebController controller;
	/**
	 * These fields are refilled from the inputs on each click, and doSendMessage and doCommit read
	 * them, so they must be set before those calls.
	 */
	private String phone;
	private String code;
	private String password;
	private String rePassword;

	private ClickFilter mClickFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_phone_layout, null);
		mPhone = (AutoCompleteTextView) view.findViewById(R.id.register_phone);
		mMessage = (Button) view.findViewById(R.id.register_message);
		mCode = (EditText) view.findViewById(R.id.register_phone_message);
		mPassword = (EditText) view.findViewById(R.id.register_phone_password);
		mRePassword = (EditText) view.findViewById(R.id.register_phone_repassword);
		mProtocolView = (TextView) view.findViewById(R.id.register_phone_protocol);
		mCommitView = (Button) view.findViewById(R.id.register_phone_commit);
		cb = (CheckBox) view.findViewById(R.id.register_phone_cb);

		// Both use 2 * 60 * 1000 = 120,000 ms, so the filter window and the countdown span the
		// same two minutes.
		mClickFilter = new ClickFilter(2 * 60 * 1000);
		// The countdown ticks once every 1000 ms over that window.
		time = new TimeCount(2 * 60 * 1000, 1000);

		mCommitView.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		mMessage.setOnClickListener(this);

		// 勾选协议后才可提交
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Enabled and clickable are switched together, so unticking the agreement blocks
				// submission in both ways.
				if (isChecked) {
					mCommitView.setEnabled(true);
					mCommitView.setClickable(true);
				} else {
					mCommitView.setEnabled(false);
					mCommitView.setClickable(false);
				}
			}
		});

		// The cast requires the host activity to be a RegisterActivity; any other host throws
		// ClassCastException here.
		controller = new RegisterWebController((RegisterActivity) getActivity());
		return view;
	}

	@Override
	public void onDestroyView() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Drives the code button: while running it disables the button and shows the remaining
	 * seconds, and when finished it restores the label, background and clickability.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			mMessage.setText(R.string.user_message);
			mMessage.setBackgroundResource(R.drawable.register_bg);
			mMessage.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			// The button is disabled again on every tick; for example 119,500 ms left gives 119500
			// / 1000 = 119, shown with the seconds suffix.
			mMessage.setClickable(false);
			mMessage.setBackgroundResource(R.drawable.register_bg_p);
			mMessage.setText(millisUntilFinished / 1000 + "秒");

		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.register_message:
			phone = mPhone.getText().toString();
			// An invalid phone only shows a toast, so neither the timer nor the request starts. A
			// valid phone that the filter rejects does nothing at all.
			if (StringUtils.isPhoneRight(phone)) {
				if (mClickFilter.isClickable()) {
					// The timer starts before the request is sent, so the button is locked even
					// while the request is still in flight.
					time.start();
					doSendMessage();
				}
			} else {
				Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.register_phone_protocol:
			Intent intent = new Intent(getActivity(), ProtocolActivity.class);
			intent.putExtra("intent_name", "register");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			break;
		case R.id.register_phone_commit:
			phone = mPhone.getText().toString();
			code = mCode.getText().toString();
			password = mPassword.getText().toString();
			rePassword = mRePassword.getText().toString();
			// The code only has to be non-empty, while the phone, the password and the repeated
			// password each go through StringUtils checks.
			if (StringUtils.isPhoneRight(phone) && StringUtils.isPasswordRight(password)
					&& StringUtils.isRePasswordRight(password, rePassword) && CheckUtils.isNoEmptyStr(code)) {
				doCommit();
			} else {
				Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the phone, code and password captured by the most recent commit click.
	 */
	private void doCommit() {
		controller.register(23, "", phone, code, password);
	}

	/**
	 * Uses the phone captured by the most recent code-button click.
	 */
	private void doSendMessage() {
		controller.postMessage(phone);
	}
}
