/*
 * Reads and writes typed values in the app's default SharedPreferences; every accessor goes
 * through sp, which falls back to the App instance when context is null, so saveIntPreference and
 * removePreference need no Context.
 */
package com.gartefen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartefen.base.App;

/**
 * 读写默认 SharedPreferences。不带 Context 的方法使用 App。
 */
public class PreferenceUtils {

	private static SharedPreferences sp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context == null ? App.getInstance() : context);
	}

	public static String getStringPreference(String key, String defValue, Context context) {
		return sp(context).getString(key, defValue);
	}

	public static void saveStringPreference(String key, String value, Context context) {
		// commit writes synchronously on the calling thread, so the value is stored when the
		// method returns; its boolean result is dropped.
		sp(context).edit().putString(key, value).commit();
	}

	/** Reads false when nothing is saved. */
	public static boolean getBoolPreference(String key, Context context) {
		return getBoolPreference(key, false, context);
	}

	public static boolean getBoolPreference(String key, boolean defValue, Context context) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void saveBoolPreference(String key, boolean value, Context context) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntPreference(String key, int defValue, Context context) {
		// A key saved under another type makes SharedPreferences throw ClassCastException rather
		// than return defValue.
		return sp(context).getInt(key, defValue);
	}

	public static void saveIntPreference(String key, int value) {
		sp(null).edit().putInt(key, value).commit();
	}

	public static long getLongPreference(String key, long defValue, Context context) {
		return sp(context).getLong(key, defValue);
	}

	public static void saveLongPreference(String key, long value, Context context) {
		sp(context).edit().putLong(key, value).commit();
	}

	public static void removePreference(String key) {
		sp(null).edit().remove(key).commit();
	}
}
