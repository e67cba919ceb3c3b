/*
 * Downloads one url into a file with its own HttpURLConnection and 15-second timeouts, reporting
 * success as a boolean instead of throwing.
 */
package com.gartefen.imageloader;

import com.gartefen.constants.Constants;
import com.gartefen.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片到文件
 */
public class ImageManager {

	/** Downloads url into file; false, with the partial file deleted, when it fails. */
	public static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Constants.url(url)).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			// Anything but 200 becomes an exception, so the catch below deletes the file and
			// returns false, even for other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
			return true;
		} catch (Exception e) {
			MLog.printStackTrace(e);
			// The delete also runs when the file was never opened, in which case there is nothing
			// to remove.
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
