/*
 * Derives an image's cache file name from its URL using StringUtils.getMD5Str.
 */
package com.gartefen.imageloader;

import com.gartefen.utils.StringUtils;

public class CacheHelper {
	public static String getFileNameFromUrl(String url) {
	        return StringUtils.getMD5Str(url);
	}
}
