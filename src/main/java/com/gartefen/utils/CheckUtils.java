package com.gartefen.utils;

import java.util.Collection;

/**
 * 空值检查
 */
public class CheckUtils {

	/** A null or empty string, or one of blanks only, is empty. */
	public static boolean isEmptyStr(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNoEmptyStr(String str) {
		return !isEmptyStr(str);
	}

	public static boolean isEmptyList(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNoEmptyList(Collection<?> list) {
		return !isEmptyList(list);
	}
}
