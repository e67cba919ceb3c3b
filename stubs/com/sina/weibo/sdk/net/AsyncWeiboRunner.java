// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: sends the HTTP request (GET with the parameters as query,
// POST with them as form body) with HttpURLConnection on a background thread and answers the listener on the
// main thread: onComplete with the body of a 2xx response, else onWeiboException.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
	public static void requestAsync(final String url, final WeiboParameters params, final String method,
			final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				WeiboException error = null;
				try {
					body = request(url, params, method);
				} catch (WeiboException e) {
					error = e;
				} catch (IOException e) {
					error = new WeiboException(e);
				}
				final String res = body;
				final WeiboException err = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (err != null)
							listener.onWeiboException(err);
						else
							listener.onComplete(res);
					}
				});
			}
		}).start();
	}

	private static String request(String url, WeiboParameters params, String method) throws IOException {
		boolean post = "POST".equalsIgnoreCase(method);
		String query = params == null ? "" : params.encode();
		if (!post && query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : read(in);
			if (code / 100 != 2)
				throw new WeiboException("HTTP " + code + ": " + body);
			return body;
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bos.write(buf, 0, n);
		in.close();
		return bos.toString("UTF-8");
	}
}
