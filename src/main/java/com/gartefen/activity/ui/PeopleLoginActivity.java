/*
 * Login screen in the MActivity frame: getCenterView supplies the form layout, there is no bottom
 * view, and the next button is hidden. Tapping login reads both fields and shows a toast if either
 * is empty; otherwise it passes them to a LoginWebController that is created on first use.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.activity.controller.LoginWebController;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

public class PeopleLoginActivity extends MActivity implements View.OnClickListener{

	private Button mLoginView;
	private AutoCompleteTextView mUserNameView;
	private EditText mPasswordView;
	private String userName,password;
	private LoginWebController loginController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setListener();
	}

	private void initViews(){
		hideNextBtn();
		mLoginView = (Button) findViewById(R.id.login);
		mUserNameView = (AutoCompleteTextView) findViewById(R.id.username);
		mPasswordView = (EditText) findViewById(R.id.password);
	}

	private void setListener(){
		mLoginView.setOnClickListener(this);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.login_people_layout, null);
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.login){
			login();
		}
	}

	private void login(){
		userName = mUserNameView.getText().toString();
		password = mPasswordView.getText().toString();
		// Either field being empty shows the same username_null message.
		if(CheckUtils.isEmptyStr(userName) || CheckUtils.isEmptyStr(password)){
			Toast.makeText(getApplicationContext(), R.string.username_null, Toast.LENGTH_SHORT).show();
		}else{
			// Made once and reused on later taps; getData receives the two fields, three empty
			// strings and the value 1.
			if(loginController == null){
				loginController = new LoginWebController(this);
			}
			loginController.getData(userName, password, "", "",""	, 1);	
		}
		
	}
	
}
