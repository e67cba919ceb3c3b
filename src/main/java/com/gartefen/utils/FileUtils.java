package com.gartefen.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件缓存：外部存储 Android/data/com.ralretra.activity 下。cache/ 里是可清理的缓存，
 * collect/ 里是收藏和订阅，download/ 里是下载的安装包。
 */
public class FileUtils {

	private static String getRootPath() {
		return Environment.getExternalStorageDirectory() + "/Android/data/com.ralretra.activity/";
	}

	private static String getCachePath() {
		return getRootPath() + "cache/";
	}

	private static String makeDirs(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/** The cache folder named dirName, made when missing; ends with "/". */
	public static String getDirUrl(String dirName) {
		return makeDirs(getCachePath() + dirName + "/");
	}

	public static String getFileUrl(String dirName, String fileName) {
		return getDirUrl(dirName) + fileName;
	}

	/** 收藏文件，清理缓存时保留 */
	public static String getCollectFileUrl(String fileName) {
		return makeDirs(getRootPath() + "collect/") + fileName;
	}

	/** 订阅文件，清理缓存时保留 */
	public static String getSubscribeFilePath() {
		return getCollectFileUrl("subscribe");
	}

	/** 下载的安装包 fileName.apk */
	public static File getApkSDUrl(String fileName) {
		return new File(makeDirs(getRootPath() + "download/"), fileName + ".apk");
	}

	/** Writes obj to path with Java serialization; false when the write fails. */
	public static boolean serializeObject(String path, Object obj) {
		makeDirs(new File(path).getParent());
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(obj);
			return true;
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return false;
		}
	}

	/** The object written to path, or null when the file is missing or cannot be read. */
	public static Object unserializeObject(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/** Deletes everything inside the folder path; the folder itself stays. */
	public static void delAllFiles(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					delAllFiles(f.getPath());
				}
				f.delete();
			}
		}
	}

	/** 清理缓存 */
	public static void deleteAllCacheFile() {
		delAllFiles(getCachePath());
	}

	private static long getSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}

	/** 缓存大小，如 "0MB"、"12.5KB"、"3.2MB" */
	public static String getAutoCacheSize() {
		long size = getSize(new File(getCachePath()));
		if (size == 0) {
			return "0MB";
		} else if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024f);
		}
		return String.format("%.1fMB", size / (1024f * 1024f));
	}
}
