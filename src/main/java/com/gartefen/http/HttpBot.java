/*
 * Sends HTTP requests through HttpURLConnection and returns the body as UTF-8 text. get, post and
 * request all funnel into the four-argument post, which encodes parameters, opens the connection,
 * writes a form body for non-GET methods and reads the reply. One shared instance holds the
 * timeouts and the last opened connection.
 */
package com.gartefen.http;

import com.gartefen.base.ImageCache;
import com.gartefen.constants.Constants;
import com.gartefen.imageloader.ImageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求(HttpURLConnection)：GET/POST表单，附加请求头，超时，下载图片到ImageCache
 */
public class HttpBot {
	private static HttpBot instance;

	/**
	 * Timeouts in milliseconds, 20 seconds each; a setter call changes them for every later
	 * request through the shared instance.
	 */
	private int connectTimeOut = 20000;
	private int readTimeOut = 20000;
	private HttpURLConnection conn;// 最近一次的连接，close()断开

	public static synchronized HttpBot getInstance() {
		if (instance == null) {
			instance = new HttpBot();
		}
		return instance;
	}

	public void setConnectTimeOut(int connectTimeOut) {
		this.connectTimeOut = connectTimeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public String get(String url) throws IOException {
		return request(url, null, "GET");
	}

	public String post(String url, Map<String, String> params) throws IOException {
		return request(url, params, "POST");
	}

	public String request(String url, Map<String, String> params, String method) throws IOException {
		return post(url, params, null, method);
	}

	/**
	 * 发送请求并返回响应文本(UTF-8)。GET时参数拼在地址后，其他方法作为表单提交。
	 */
	public String post(String url, Map<String, String> params, Map<String, String> headers, String method) throws IOException {
		String query = encodeParams(params);
		boolean isGet = "GET".equalsIgnoreCase(method);
		// Parameters go onto the URL only when there are any: with url "a?x=1" and params {y: 2}
		// the result is "a?x=1&y=2", and without a "?" it becomes "a?y=2".
		if (isGet && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		// Any method other than GET is upper-cased first, since setRequestMethod rejects
		// lower-case names such as "post".
		HttpURLConnection c = getHttpURLConnection(url, isGet ? "GET" : method.toUpperCase());
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				c.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		if (!isGet) {
			// setDoOutput must be set before getOutputStream; the body is the same encoded query,
			// written even when empty, and the stream is closed to finish the body.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			try {
				out.write(query.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		return getResponseStringFromConnection(c);
	}

	public HttpURLConnection getHttpURLConnection(String url, String method) throws IOException {
		// "|" (the favourites' separator "|@|") is no URI character: it goes escaped, the server reads it back as "|"
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.url(url).replace("|", "%7C")).openConnection();
		c.setConnectTimeout(connectTimeOut);
		c.setReadTimeout(readTimeOut);
		c.setRequestMethod(method);
		// Only the latest connection is kept, so with concurrent callers close() disconnects
		// whichever request opened last.
		conn = c;
		return c;
	}

	/** 读取响应文本；非2xx时抛IOException */
	public String getResponseStringFromConnection(HttpURLConnection c) throws IOException {
		InputStream in = c.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two buffer reads is not garbled.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** 下载图片到ImageCache中该地址对应的文件，失败时删除不完整的文件 */
	public boolean downloadImage(String url) {
		return ImageManager.download(url, ImageCache.getInstance().getFileForKey(url));
	}

	public void close() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}

	private static String encodeParams(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as an empty value (key=) rather than the text "null"; keys
				// and values are URL-encoded, so a space becomes "+".
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
