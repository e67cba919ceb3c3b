/*
 * Typed getters and setters for user settings, each stored through PreferenceUtils under one of
 * the key constants here. Getters supply the default used when nothing has been saved yet, so the
 * defaults live in this class rather than in the callers. The Wi-Fi auto-download setter
 * additionally broadcasts two change actions so other components can react.
 */
package com.gartefen.utils;

import android.content.Context;
import android.content.Intent;

public class SettingUtils {
	public final static String FONTSIZE = "fontsize";
	public final static String WIFIAUTODL = "wifiautodl";
	public final static String WIFIAUTODL_CHANGE_NEWS = "com.people.wifiautodl_news";
	public final static String WIFIAUTODL_CHANGE_LISTEN = "com.people.wifiautodl_listen";
	public final static String WIFIDLIMAGE = "wifidlimage";
	public final static String WIFIDLIMAGE_CHANGE = "com.people.wifidlimage";
	public static final String KEY_PUSH_ENABLE = "push_enable";
	public static final String KEY_NIGHT_MODE = "night_mode";
	public static final String KEY_NO_IMAGE_MODE = "keyNoImageMode";
	public static final String NO_IMAGE_MODE = "com_people_no_image_mode";

	/**
	 * Push stays enabled (true) until the user turns it off.
	 */
	public static boolean getPushEnabled(Context context) {
		boolean isEnabled = PreferenceUtils.getBoolPreference(KEY_PUSH_ENABLE,
				true, context);
		return isEnabled;
	}
	@SuppressWarnings("static-access")
	public static void setPushEnabled(boolean isEnabled, Context context) {
		PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, isEnabled, context);
	}
	/**
	 * Night mode is off (false) when never saved.
	 */
	public static boolean getNightMode(Context context) {
		boolean isEnabled = PreferenceUtils.getBoolPreference(KEY_NIGHT_MODE,
				false, context);
		return isEnabled;
	}

	public static void setNightMode(boolean nightMode, Context context) {
		PreferenceUtils.saveBoolPreference(KEY_NIGHT_MODE, nightMode, context);
	}
	/**
	 * Uses the overload without a default, so the value returned when unset comes from
	 * PreferenceUtils, not from here.
	 */
	public static boolean getImageMode(Context context) {
		boolean imageMode = PreferenceUtils.getBoolPreference(KEY_NO_IMAGE_MODE,
				context);
		return imageMode;
	}

	/**
	 * Whatever the parameter is called, the value is stored under KEY_NO_IMAGE_MODE, which
	 * getImageMode reads.
	 */
	public static void setImageMode(boolean nightMode, Context context) {
		PreferenceUtils.saveBoolPreference(KEY_NO_IMAGE_MODE, nightMode, context);
	}

	/**
	 * Font size falls back to 19 when unset.
	 */
	public static int getFontSize(Context context) {
		return PreferenceUtils.getIntPreference(FONTSIZE, 19, context);
	}

	/**
	 * Takes no Context, unlike the other setters, so it depends on the PreferenceUtils overload
	 * without one.
	 */
	public static void setFontSize(int fontSize) {
		PreferenceUtils.saveIntPreference(FONTSIZE, fontSize);
	}

	/**
	 * The value is saved before either broadcast is sent, so receivers that read the preference on
	 * receipt see the new value; two actions are sent so the news and listen receivers are each
	 * told.
	 */
	public static void setWifiAutoDownload(boolean auto, Context context) {
		PreferenceUtils.saveBoolPreference(WIFIAUTODL, auto, context);
		Intent newIt = new Intent();
		newIt.setAction(WIFIAUTODL_CHANGE_NEWS);
		context.sendBroadcast(newIt);

		Intent lisIt = new Intent();
		lisIt.setAction(WIFIAUTODL_CHANGE_LISTEN);
		context.sendBroadcast(lisIt);
	}

	public static boolean getWifiAutoDownload(Context context) {
		return PreferenceUtils.getBoolPreference(WIFIAUTODL, false, context);
	}

	/**
	 * Sends no broadcast, unlike setWifiAutoDownload, so consumers only see the change on their
	 * next read.
	 */
	public static void setWifiDownloadImage(boolean dlimg, Context context) {
		PreferenceUtils.saveBoolPreference(WIFIDLIMAGE, dlimg, context);
	}

	public static boolean getWifiDownloadImage(Context context) {
		return PreferenceUtils.getBoolPreference(WIFIDLIMAGE, false, context);
	}
}
