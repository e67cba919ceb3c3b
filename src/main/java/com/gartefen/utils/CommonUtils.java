package com.gartefen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.gartefen.base.App;
import com.gartefen.constants.ActionConstants;
import com.ralretra.activity.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络、屏幕、版本、日期等常用方法
 */
public class CommonUtils {

	/** 网络是否可用，使用 App 的 Context */
	public static boolean isNetworkConnected() {
		return checkNetwork(App.getInstance());
	}

	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Like checkNetwork, and shows a toast when there is no network. */
	public static boolean checkNetworkAndShow(Context context) {
		boolean connected = checkNetwork(context);
		if (!connected) {
			Toast.makeText(context, R.string.error_network_message, Toast.LENGTH_SHORT).show();
		}
		return connected;
	}

	public static boolean isStrBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isListBlank(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * True when time (ms) is older than the interval named by strategy: "five_minute",
	 * "half_hour", "one_hour", "three_hour", "six_hour", "twelve_hour"; any other name, such as
	 * "news", uses half an hour.
	 */
	public static boolean isTimeOut(long time, String strategy) {
		long interval = ActionConstants.INTERVAL_HALF_HOUR;
		if (ActionConstants.FIVE_MINUTE.equals(strategy)) {
			interval = 5 * 60 * 1000L;
		} else if (ActionConstants.ONE_HOUR.equals(strategy)) {
			interval = 60 * 60 * 1000L;
		} else if (ActionConstants.THREE_HOUR.equals(strategy)) {
			interval = 3 * 60 * 60 * 1000L;
		} else if (ActionConstants.SIX_HOUR.equals(strategy)) {
			interval = 6 * 60 * 60 * 1000L;
		} else if (ActionConstants.TWELVE_HOUR.equals(strategy)) {
			interval = 12 * 60 * 60 * 1000L;
		}
		return System.currentTimeMillis() - time > interval;
	}

	public static int dip2Px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen size class: 1 small, 2 normal, 3 large, 4 xlarge. */
	public static int getScreenMetrics(Context context) {
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	/**
	 * Width and height in px of a paper page of height/width ratio scale: the screen width less
	 * PAPER_PADDING dp on each side, made narrower when the page would be taller than the screen.
	 */
	public static int[] getPaperMetrics(Context context, float scale) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels - 2 * dip2Px(context, ActionConstants.PAPER_PADDING);
		int h = (int) (w * scale);
		if (h > dm.heightPixels) {
			h = dm.heightPixels;
			w = (int) (h / scale);
		}
		return new int[] { w, h };
	}

	/**
	 * Splits "x1,y1;x2,y2" text (points parted by ";" or blanks) into its points, each split on
	 * ",", e.g. "1,2;3,4" gives {"1","2"} and {"3","4"}. Null gives an empty list.
	 */
	public static List<String[]> transStr2Points(String points) {
		List<String[]> list = new ArrayList<String[]>();
		if (points != null) {
			for (String p : points.trim().split("[;\\s]+")) {
				if (p.length() > 0) {
					list.add(p.split(",", -1));
				}
			}
		}
		return list;
	}

	/** Reformats date from the pattern from to the pattern to; text that does not parse is returned as is. */
	public static String getFormatDate(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	public static String date2String(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 今天，yyyy-MM-dd */
	public static String getCurrentDate() {
		return date2String(new Date(), "yyyy-MM-dd");
	}

	private static PackageInfo getPackageInfo() throws Exception {
		Context context = App.getInstance();
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static String getCurrentVersionName() {
		try {
			return getPackageInfo().versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getCurrentVersionCode() {
		try {
			return getPackageInfo().versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** URL-encodes str in the given charset; on failure str is returned unchanged. */
	public static String formatURL(String str, String charset) {
		try {
			return URLEncoder.encode(str, charset);
		} catch (Exception e) {
			return str;
		}
	}
}
