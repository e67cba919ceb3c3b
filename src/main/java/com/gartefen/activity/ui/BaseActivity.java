/*
 * Base activity that opens the private "config" preferences in onCreate. It also offers short
 * toasts and a single reused, non-cancelable progress dialog. Subclasses must call super.onCreate
 * before reading sp.
 */
package com.gartefen.activity.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * 所有界面的基类：配置文件 "config"（sp）、提示和等待对话框
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * The "config" preferences, the same file Splash and DiShiZhongLanActivity open.
	 */
	protected SharedPreferences sp;
	private ProgressDialog defaultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
	}

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示等待对话框，直到dismissDefaultDialog
	 */
	public void showDefaultDialog(String msg) {
		// The dialog is created once and reused, so each later show only changes its message.
		if (defaultDialog == null) {
			defaultDialog = new ProgressDialog(this);
			defaultDialog.setCancelable(false);
		}
		defaultDialog.setMessage(msg);
		defaultDialog.show();
	}

	public void dismissDefaultDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (defaultDialog != null && defaultDialog.isShowing()) {
			defaultDialog.dismiss();
		}
	}
}
