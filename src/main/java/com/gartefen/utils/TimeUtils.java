package com.gartefen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示
 */
public class TimeUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Shows a time in ms relative to now: "刚刚" under a minute, "N分钟前" under an hour,
	 * "N小时前" under a day, "N天前" under a week, else the date "yyyy-MM-dd". A future time
	 * shows "刚刚".
	 */
	public static String format(long time) {
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 7 * DAY) {
			return diff / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** Like format, for a time in seconds. */
	public static String getTimeDisplay(long seconds) {
		return format(seconds * 1000);
	}

	/**
	 * "yyyy-MM-dd HH:mm" of a time in seconds or in ms; a value of fewer than 13 digits is taken
	 * as seconds.
	 */
	public static String getFormatNumTime(long time) {
		if (time < 1000000000000L) {
			time *= 1000;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/** A play position in ms as "mm:ss", e.g. 65000 gives "01:05". */
	public static String toTime(int ms) {
		int sec = ms / 1000;
		return String.format("%02d:%02d", sec / 60, sec % 60);
	}
}
