// Stand-in for the loopj SmartImageView library view: an ImageView whose setImageUrl downloads the image
// (HttpURLConnection + BitmapFactory) on a background thread and shows it on the main thread, unless another URL
// was set meanwhile.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
	private volatile String url;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub keeps no cache and downloads again on every call, unlike the library's
	 * SmartImageView, which keeps fetched images in memory and on disk.
	 */
	public void setImageUrl(final String url) {
		this.url = url;
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null)
					post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(SmartImageView.this.url))
								setImageBitmap(bitmap);
						}
					});
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			try {
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.w("SmartImageView", "cannot load " + url + ": " + e);
			return null;
		}
	}
}
