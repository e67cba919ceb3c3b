package com.gartefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.gartefen.base.App;
import com.gartefen.base.ImageCache;
import com.gartefen.imageloader.ImageManager;
import com.gartefen.imageloader.PaperImageLoaderTask;
import com.ralretra.activity.R;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存、ImageCache 的文件缓存、网络。onlyWifi 为 true 且不在 Wi-Fi 下时只读缓存。
 * 另有列表模板里各种图片的尺寸。
 */
public class ImageUtils {

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable, int width, int height);
	}

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** The url each view waits for, so a recycled view shows only its latest image. */
	private static final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();

	public static void loadBitmapOnlyWifi(String url, ImageView imageView, boolean onlyWifi) {
		loadBitmapOnlyWifi(url, imageView, onlyWifi, R.drawable.pic_default);
	}

	/** Shows defaultRes until the image is loaded, and keeps it when there is none. */
	public static void loadBitmapOnlyWifi(final String url, final ImageView imageView, boolean onlyWifi, int defaultRes) {
		views.put(imageView, url);
		Bitmap bitmap = CheckUtils.isEmptyStr(url) ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(defaultRes);
		if (CheckUtils.isEmptyStr(url)) {
			return;
		}
		loadCallBackBitmapOnlyWifi(url, onlyWifi, new ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable, int width, int height) {
				if (imageDrawable != null && url.equals(views.get(imageView))) {
					imageView.setImageBitmap(imageDrawable);
				}
			}
		});
	}

	/** Hands the bitmap, or null when it cannot be had, to callback on the main thread. */
	public static void loadCallBackBitmapOnlyWifi(final String url, boolean onlyWifi, final ImageCallback callback) {
		Bitmap bitmap = CheckUtils.isEmptyStr(url) ? null : memoryCache.get(url);
		if (bitmap != null) {
			callback.imageLoaded(bitmap, bitmap.getWidth(), bitmap.getHeight());
			return;
		}
		final boolean download = !onlyWifi || isWifi();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = CheckUtils.isEmptyStr(url) ? null : getBitmap(url, download);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(b, b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight());
					}
				});
			}
		});
	}

	/** Shows the image of url (a web address or an ImageCache key), or defaultRes when url is empty. */
	public static void setImageViewBitmap(String url, ImageView imageView, int defaultRes) {
		loadBitmapOnlyWifi(url, imageView, false, defaultRes);
	}

	/** The image from the file cache, downloaded first when missing and download is true. */
	private static Bitmap getBitmap(String url, boolean download) {
		File file = ImageCache.getInstance().getFileForKey(url);
		if (!file.exists() || file.length() == 0) {
			if (!download || !ImageManager.download(url, file)) {
				return null;
			}
		}
		Bitmap bitmap = decodeSampledBitmapFromFile(file.getPath(), DeviceParameter.getScreenWidth(),
				DeviceParameter.getScreenHeight());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	/**
	 * Downloads a paper image into the file cache on the calling thread through
	 * PaperImageLoaderTask; with json, the image url in it is replaced by the local path and the
	 * news detail saved under newsId.
	 */
	public static void downLoadImageUrl(String imgUrl, String json, String newsId, int flag, int index) {
		new PaperImageLoaderTask(flag, imgUrl, json, newsId, index, false, DeviceParameter.getScreenWidth(),
				DeviceParameter.getScreenHeight()).run();
	}

	/** Decodes path at the smallest power-of-two scale that still covers reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap readImageFromFile(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}

	private static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 头图：满屏宽，2:1 */
	public static int getTopImageWidth(Context context) {
		return screenWidth(context);
	}

	public static int getTopImageHeight(Context context) {
		return getTopImageWidth(context) / 2;
	}

	/** 单图：屏宽的 3/10，4:3 */
	public static int getSingImageWidth(Context context) {
		return screenWidth(context) * 3 / 10;
	}

	public static int getSingImageHeight(Context context) {
		return getSingImageWidth(context) * 3 / 4;
	}

	/** 单图的图片条目：3:2 */
	public static int getPicImageHeight(Context context) {
		return getSingImageWidth(context) * 2 / 3;
	}

	/** 三图：两侧各 10dp、图间 26px 后三等分，4:3 */
	public static int getMulImageWidth(Context context) {
		return (screenWidth(context) - 2 * DeviceParameter.dip2px(context, 10) - 2 * 26) / 3;
	}

	public static int getMulImagHeight(Context context) {
		return getMulImageWidth(context) * 3 / 4;
	}

	/** 双图：两侧及中间各 10dp 后二等分，3:2 */
	public static int getBothImageWidth() {
		Context context = App.getInstance();
		return (screenWidth(context) - 3 * DeviceParameter.dip2px(context, 10)) / 2;
	}

	public static int getBothImageHeight() {
		return getBothImageWidth() * 2 / 3;
	}
}
