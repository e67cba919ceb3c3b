/*
 * Shows the QQ web share page as a titleless dialog, setting the theme and window feature before
 * super.onCreate, then replaces the title text.
 */
package com.ralretra.activity;

import android.view.Window;

import cn.sharesdk.tencent.qq.QQWebShareAdapter;

public class MyQQWebShareAdapter extends QQWebShareAdapter {

	@Override
	public void onCreate() {
		getActivity().setTheme(android.R.style.Theme_Dialog);
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate();

		getTitleLayout().getTvTitle().setText("QQ SHARE Tilte");
	}
}
