/*
 * Lifecycle callbacks, like an Activity's, for UI helper classes to implement.
 */
package com.gartefen.audio;

public interface UIHelper {
	/**
	 * 初始化，数据和成员变量
	 */
	public void onCreate();
	public void onStart();
	public void onResume();
	public void onPause();
	public void onstop();
	public void onDestory();
}
