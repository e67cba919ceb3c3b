package com.gartefen.utils;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * 日志输出，DEBUG 为 false 时不输出
 */
public class MLog {
	private static final boolean DEBUG = true;
	private static final String TAG = "gartefen";

	public static void i(String msg) {
		if (DEBUG) Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		if (DEBUG) Log.d(TAG, String.valueOf(msg));
	}

	/** 标准输出 */
	public static void s(String msg) {
		if (DEBUG) System.out.println(msg);
	}

	/** Logs the size and each element of a list. */
	public static void list(String msg, List<?> list) {
		if (!DEBUG) return;
		if (list == null) {
			Log.i(TAG, msg + "null");
			return;
		}
		Log.i(TAG, msg + "size=" + list.size());
		for (int i = 0; i < list.size(); i++) {
			Log.i(TAG, msg + "[" + i + "]=" + list.get(i));
		}
	}

	/** Logs a post request as the GET form of its url. */
	public static void httpPost(String tag, String url, Map<String, ?> params) {
		if (DEBUG) Log.i(TAG, tag + urlPost2Get(url, params));
	}

	/**
	 * Appends the params to url as a query string, e.g. "http://h/p" and {a=1} give
	 * "http://h/p?a=1". Values are added as given, not encoded.
	 */
	public static String urlPost2Get(String url, Map<String, ?> params) {
		StringBuilder sb = new StringBuilder(url == null ? "" : url);
		if (params != null && !params.isEmpty()) {
			char sep = sb.indexOf("?") < 0 ? '?' : '&';
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (sb.length() == 0 || sb.charAt(sb.length() - 1) != '?') {
					sb.append(sep);
				}
				sep = '&';
				sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
			}
		}
		return sb.toString();
	}

	public static void printStackTrace(Throwable e) {
		if (DEBUG) Log.e(TAG, "", e);
	}
}
