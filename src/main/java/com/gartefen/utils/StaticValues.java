/*
 * Intent and token key strings, a date pattern, and getImageBytes, which fetches a URL's full body
 * into a byte array over a direct connection.
 */
package com.gartefen.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class StaticValues {

	public final static String WY_ACCESS_TOKEN = "wy.access.token";
	public final static String INTENT_WY_LOGIN_FROM = "wy.login.from";
	public final static String INTENT_SHARE_CONTENT = "intent.share.content";
	public final static String INTENT_SHARE_PIC = "intent.share.pic";
	
	public static final String SINA_EXPIRE_DATE_FORMAT = "yyyy-MM-dd HH:mm";
	/**
	 * Returns null for a malformed URL or any I/O failure because both exceptions are swallowed,
	 * so callers must null-check the result.
	 */
	public static byte[] getImageBytes(String imageUrl) {
		URL url;
		byte[] imageData = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			url = new URL(imageUrl);
			// Proxy.NO_PROXY bypasses any configured proxy for this request.
			conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			conn.setRequestMethod("GET");
			// Both connect and read give up after 15 seconds each.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch;
			// Copies the body one byte per read call until read returns -1 at end of stream.
			while ((ch = is.read()) != -1) {
				baos.write(ch);
			}
			imageData = baos.toByteArray();
			baos.close();
			is.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			// The finally block releases the stream and the connection on the failure paths as
			// well as the normal one.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return imageData;
	}
}
