/*
 * Lets the user change their password: the three fields are checked locally, and only then are the
 * current and new password sent through UserInfoWebController. The form comes from getCenterView,
 * so its views exist by the time initViews runs after super.onCreate.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.activity.controller.UserInfoWebController;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

public class UserPasswordActivity extends MActivity implements View.OnClickListener{
	
	private EditText passView, newPassView, rePassView;
	private Button commit;
	private UserInfoWebController controller;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews() {
		hideNextBtn();
		setTitle(R.string.user_info_edit);
		passView = (EditText) findViewById(R.id.password);
		newPassView = (EditText) findViewById(R.id.new_password);
		rePassView = (EditText) findViewById(R.id.re_password);
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		controller = new UserInfoWebController(this);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_password_layout, null);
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
		int id = v.getId();
		switch (id) {
		case R.id.commit:
			String pass = passView.getText().toString();
			String newPass = newPassView.getText().toString();
			String rePass = rePassView.getText().toString();
			// Any empty field stops here with a hint, and nothing is sent.
			if (CheckUtils.isEmptyStr(pass) || 
					CheckUtils.isEmptyStr(newPass) ||
					CheckUtils.isEmptyStr(rePass)) {
				Toast.makeText(UserPasswordActivity.this, R.string.user_login_password_hint, Toast.LENGTH_LONG).show();
				return;
			}
			if (CheckUtils.isNoEmptyStr(newPass) 
					&& CheckUtils.isNoEmptyStr(rePass) 
					&& !newPass.equals(rePass)) {
				Toast.makeText(UserPasswordActivity.this, R.string.user_password_unequals, Toast.LENGTH_LONG).show();
				return;
			}
			// Only the current and new password are sent; the repeated entry serves only the check
			// above.
			controller.postPassWord(pass, newPass);
			break;
		}
	}
}
