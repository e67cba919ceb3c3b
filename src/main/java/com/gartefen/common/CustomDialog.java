/*
 * Dialog that inflates its own layout in the constructor, keeps the title, message and two button
 * views, and forwards button taps to one listener. Callers set text through setTitle, setMessage
 * and setButtonsText, and setOperationListener must be called before a button can be tapped, since
 * onClick uses the listener without a null check.
 */
package com.gartefen.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralretra.activity.R;

/**
 * Two-button dialog on R.layout.custom_dialog: a title, a message and a left and a right button
 * whose taps go to the OnOperationListener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
	private TextView tvTitle, tvMessage, btnLeft, btnRight;
	private OnOperationListener operationListener;

	public interface OnOperationListener {
		void onLeftClick();

		void onRightClick();
	}

	public CustomDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_dialog);
		tvTitle = (TextView) findViewById(R.id.dialogTitle);
		tvMessage = (TextView) findViewById(R.id.dialogText);
		btnLeft = (TextView) findViewById(R.id.dialogLeftBtn);
		btnRight = (TextView) findViewById(R.id.dialogRightBtn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}

	public void setOperationListener(OnOperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}

	public void setMessage(String message) {
		tvMessage.setText(message);
	}

	public void setButtonsText(String left, String right) {
		btnLeft.setText(left);
		btnRight.setText(right);
	}

	@Override
	public void onClick(View v) {
		// Any view other than btnLeft is treated as the right button; only the two buttons have
		// this dialog as click listener, so that view is btnRight.
		if (v == btnLeft) {
			operationListener.onLeftClick();
		} else {
			operationListener.onRightClick();
		}
	}
}
