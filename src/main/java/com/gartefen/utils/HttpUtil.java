/*
 * Fetches the body at a URL and decodes it as text, optionally inflating a gzip answer; both
 * public methods go through readBytes, which maps the url through Constants.url, throws
 * IOException for any status other than 200 and disconnects in a finally block.
 */
package com.gartefen.utils;

import com.gartefen.constants.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 读取网址的文本
 */
public class HttpUtil {

	/** The text at url in encoding; timeout in seconds for connect and read. */
	public static String readTextFromUrl(String url, String encoding, int timeout) throws IOException {
		// Seconds become milliseconds, e.g. 10 gives 10000, used for both the connect and the read
		// timeout.
		return new String(readBytes(url, timeout * 1000, false), encoding);
	}

	/** Like readTextFromUrl, for an answer that is gzip-compressed. */
	public static String readUnCompressTextFromUrl(String url, String encoding) throws IOException {
		byte[] data = readBytes(url, 15 * 1000, true);
		// gzip 数据以 0x1f 0x8b 开头
		if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
			// Only data starting with the gzip magic bytes is inflated, so a server that ignores
			// Accept-Encoding still yields its plain body.
			data = NetUtils.load(new GZIPInputStream(new ByteArrayInputStream(data)));
		}
		return new String(data, encoding);
	}

	private static byte[] readBytes(String url, int timeout, boolean gzip) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.url(url)).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (gzip) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return NetUtils.load(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
