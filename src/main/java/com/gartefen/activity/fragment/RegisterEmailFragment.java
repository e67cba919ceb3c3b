/*
 * An email registration form: the agreement checkbox enables or disables the commit button, and
 * commit checks the email, the password and the repeated password before sending a registration
 * through RegisterWebController. The protocol link opens the agreement screen.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.gartefen.utils.StringUtils;
import com.ralretra.activity.R;

public class RegisterEmailFragment extends Fragment  implements View.OnClickListener{
	private AutoCompleteTextView mEmal;
	private EditText mPassword;
	private EditText mRePassword;
	private TextView mProtocolView;
	private Button mCommitView;
	private CheckBox cb;
	private RegisterWebController controller;
	private String email,password,rePassword;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.register_layout, null);
		mEmal=(AutoCompleteTextView) view.findViewById(R.id.register_email);
		mPassword=(EditText) view.findViewById(R.id.register_password);
		mRePassword=(EditText) view.findViewById(R.id.register_repassword);
		mProtocolView=(TextView) view.findViewById(R.id.register_protocol);
		mCommitView=(Button)view.findViewById(R.id.register_commit);
		cb=(CheckBox)view.findViewById(R.id.register_cb);
		
		mCommitView.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		// The commit button is enabled and clickable only while the agreement box is checked.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCommitView.setEnabled(true);
					mCommitView.setClickable(true);
				}else{
					mCommitView.setEnabled(false);
					mCommitView.setClickable(false);
				}
				
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		
		switch (id) {
		case R.id.register_protocol:
			Intent intent=new Intent(getActivity(), ProtocolActivity.class);
			// "register" tells the protocol screen which agreement it was opened for.
			intent.putExtra("intent_name", "register");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			break;
		case R.id.register_commit:
			email=mEmal.getText().toString();
			password=mPassword.getText().toString();
			rePassword=mRePassword.getText().toString();
			// Any failed check shows one format toast and sends nothing.
			if(!StringUtils.isEmailRight(email) ||!StringUtils.isPasswordRight(password)||!StringUtils.isRePasswordRight(password, rePassword)){
				Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			doCommit();
			break;

		default:
			break;
		}
	}
	/**
	 * The controller is created on the first commit and reused afterwards; the host activity must
	 * be a RegisterActivity.
	 */
	private void doCommit(){
		if(controller==null)
			controller=new RegisterWebController((RegisterActivity)getActivity());
		// Sends the validated email and password, with the other arguments fixed.
		controller.register(22, email, "", "", password);
	}
}
