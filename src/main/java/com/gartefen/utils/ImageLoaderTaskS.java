package com.gartefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 异步加载一张网络图片（微博配图）
 */
public class ImageLoaderTaskS {

	public interface ImageLoaderCallback {
		void imageLoaded(Bitmap imageDrawable, int width, int height);
	}

	private final Context context;

	public ImageLoaderTaskS(Context context) {
		this.context = context;
	}

	/**
	 * Loads url in the background and hands the bitmap with its size to callback on the main
	 * thread; with scale, a bitmap wider than maxWidth is scaled down to maxWidth, keeping its
	 * ratio. Nothing is handed on without a network or when the image cannot be loaded.
	 */
	public void loadDrawable(final String url, final int maxWidth, final ImageLoaderCallback callback, final boolean scale) {
		if (!CommonUtils.checkNetwork(context)) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				byte[] data = StaticValues.getImageBytes(url);
				Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null && scale && maxWidth > 0 && bitmap.getWidth() > maxWidth) {
					bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
							bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					callback.imageLoaded(bitmap, bitmap.getWidth(), bitmap.getHeight());
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
