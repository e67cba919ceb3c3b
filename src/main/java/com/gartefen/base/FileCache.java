/*
 * Maps cache keys to files under a named folder of the FileUtils cache directory, naming each file
 * with CacheHelper.getFileNameFromUrl(key); two static helpers give the camera photo folder and
 * the logo folder.
 */
package com.gartefen.base;

import android.os.Environment;

import com.gartefen.imageloader.CacheHelper;
import com.gartefen.utils.FileUtils;

import java.io.File;

/**
 * 应用缓存目录(FileUtils的cache/)下某个文件夹的缓存，文件名为键的MD5
 */
public class FileCache {
	private final String dirName;

	public FileCache(String dirName) {
		this.dirName = dirName;
	}

	public File getFileForKey(String key) {
		// Only builds the path; the file may not exist yet.
		return new File(FileUtils.getDirUrl(dirName), CacheHelper.getFileNameFromUrl(key));
	}

	/** 系统相机照片目录，保存图片用 */
	public static String getSystemCameraDirectory() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();
	}

	/** 存放分享用logo.png的缓存目录，没有logo.png时返回空串 */
	public static String getDefaultLogoPath() {
		File dir = new File(FileUtils.getDirUrl("logo"));
		return new File(dir, "logo.png").exists() ? dir.getPath() : "";
	}
}
