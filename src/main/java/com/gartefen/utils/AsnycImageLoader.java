/*
 * Loads images off the main thread and keeps them in a map of soft references, so the garbage
 * collector may drop cached drawables under memory pressure and a later call loads them again. Two
 * worker threads fetch and decode, and the map is written only on the main thread through the
 * handler.
 */
package com.gartefen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.gartefen.base.App;
import com.gartefen.constants.Constants;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片，结果以 key（无 key 时为 url）软引用缓存
 */
public class AsnycImageLoader {

	public interface ImageCallback {
		void imageLoaded(Drawable drawable);
	}

	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the cached drawable at once, or null and loads it in the background; callback then
	 * gets it on the main thread, unless it could not be loaded.
	 */
	public Drawable loadDrawable(final String url, final ImageCallback callback, String key) {
		// With key null, requests for the same url share one entry; a key lets one url be cached
		// under separate names.
		final String cacheKey = key == null ? url : key;
		SoftReference<Drawable> ref = imageCache.get(cacheKey);
		// A reference whose drawable was collected counts as a miss, and repeated misses before a
		// load finishes each start another fetch.
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] data = CheckUtils.isEmptyStr(url) ? null : StaticValues.getImageBytes(Constants.url(url));
				Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = new BitmapDrawable(App.getInstance().getResources(), bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCache.put(cacheKey, new SoftReference<Drawable>(drawable));
						callback.imageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}
}
