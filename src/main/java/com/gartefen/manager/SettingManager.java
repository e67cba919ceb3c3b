/*
 * Static accessors over PreferenceUtils for user settings: no-image mode, font size, Wi-Fi auto
 * download, Wi-Fi image download and push opt-in. The getters pass their own defaults where the
 * call takes one. Changing Wi-Fi auto download also sends two broadcasts so listeners can react.
 */
package com.gartefen.manager;

import android.content.Context;
import android.content.Intent;

import com.gartefen.utils.PreferenceUtils;

/**
 * 设置
 */
public class SettingManager {
	public static final String NO_IMAGE_MODE = "com_people_no_image_mode";
	public static final String KEY_NO_IMAGE_MODE = "keyNoImageMode";
	public static final String WIFIAUTODL = "wifiautodl";
	public static final String WIFIDLIMAGE = "wifidlimage";
	public static final String WIFIAUTODL_CHANGE_LISTEN = "com.people.wifiautodl_listen";
	public static final String WIFIAUTODL_CHANGE_NEWS = "com.people.wifiautodl_news";
	public static final String WIFIDLIMAGE_CHANGE = "com.people.wifidlimage";

	// 是否接收推送
	public static final String KEY_PUSH_ENABLE = "push_enable";


	public static boolean getImageMode(Context context) {
		// This literal equals KEY_NO_IMAGE_MODE, so a change to that constant would not reach
		// these two methods.
		String key = "keyNoImageMode";
		return PreferenceUtils.getBoolPreference(key, context);
	}

	public static void setImageMode(boolean isNoImageMode, Context context) {
		String key = "keyNoImageMode";
		PreferenceUtils.saveBoolPreference(key, isNoImageMode, context);
	}

	public static final String FONTSIZE = "fontsize";

	public static int getFontSize(Context context) {
		// Returns 19 when no font size has been saved.
		return PreferenceUtils.getIntPreference(FONTSIZE, 19, context);
	}

	public static void setFontSize(int value) {
		// Unlike the other setters here, this one takes no Context.
		PreferenceUtils.saveIntPreference(FONTSIZE, value);
	}

	/**
	 * 设置是否仅在 WiFi 中自动下载
	 */
	public static void setWifiAutoDownload(boolean flag, Context ctx) {
		// Saves first, then sends two broadcasts with no extras, one with the news action and one
		// with the listen action.
		PreferenceUtils.saveBoolPreference(WIFIAUTODL, flag, ctx);
		Intent newIt = new Intent();
		newIt.setAction(WIFIAUTODL_CHANGE_NEWS);
		ctx.sendBroadcast(newIt);

		Intent lisIt = new Intent();
		lisIt.setAction(WIFIAUTODL_CHANGE_LISTEN);
		ctx.sendBroadcast(lisIt);
	}

	public static boolean getWifiAutoDownload(Context ctx) {
		// Defaults to false, so auto download stays off until it is set.
		return PreferenceUtils.getBoolPreference(WIFIAUTODL, false, ctx);
	}

	public static void setWifiDownloadImage(boolean flag, Context ctx) {
		PreferenceUtils.saveBoolPreference(WIFIDLIMAGE, flag, ctx);
	}

	public static boolean getWifiDownloadImage(Context ctx) {
		return PreferenceUtils.getBoolPreference(WIFIDLIMAGE, false, ctx);
	}

	/**
	 * 是否允许推送
	 */
	public static boolean getPushEnabled(Context context) {
		// Defaults to true, so pushes are allowed until the user turns them off.
		boolean isPush = PreferenceUtils.getBoolPreference(KEY_PUSH_ENABLE,
				true, context);
		return isPush;
	}

	/**
	 * 设置是否允许推送
	 */
	public static void setPushEnabled(boolean yes, Context context) {
		PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, yes, context);
	}
	
}
