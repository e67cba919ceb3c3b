/*
 * Gives device-wide values: a dp-to-px conversion, the screen size in pixels from the App's
 * display metrics, and a device id that prefers ANDROID_ID and otherwise reuses one random id kept
 * in the preferences.
 */
package com.gartefen.utils;

import android.content.Context;
import android.provider.Settings;

import com.gartefen.base.App;

import java.util.UUID;

/**
 * 设备参数：设备号、屏幕尺寸
 */
public class DeviceParameter {

	private static final String KEY_DEVICE_ID = "device_id";

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return App.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return App.getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The device's ANDROID_ID; when it has none, a random id made once and kept in the
	 * preferences.
	 */
	public static String getDeviceId() {
		Context context = App.getInstance();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (CheckUtils.isEmptyStr(id)) {
			id = PreferenceUtils.getStringPreference(KEY_DEVICE_ID, "", context);
			if (CheckUtils.isEmptyStr(id)) {
				// A random UUID without its dashes; saving it makes later calls return the same id
				// while ANDROID_ID stays empty.
				id = UUID.randomUUID().toString().replace("-", "");
				PreferenceUtils.saveStringPreference(KEY_DEVICE_ID, id, context);
			}
		}
		return id;
	}
}
