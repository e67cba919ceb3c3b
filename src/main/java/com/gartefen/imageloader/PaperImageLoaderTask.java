/*
 * A Runnable that fetches one image for a news item on a background-priority thread. It saves the
 * image to the ImageCache file keyed by its URL. It then rewrites the stored news-detail JSON so
 * the image URL points at that local file, and saves it through NewsDetailManager. run downloads
 * only when cacheOnly is false and CommonUtils reports a network connection. The constructor
 * copies every setting into fields, and imageWidth and imageHeight choose between sampled and full
 * decoding.
 */
package com.gartefen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.gartefen.base.App;
import com.gartefen.base.ImageCache;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.ImageUtils;

import java.io.File;

/**
 * 
 * @ClassName: PaperImageLoaderTask
 */
public class PaperImageLoaderTask implements Runnable {
	public String newsId = null;
	public int flag = 1;
	public int index = 0;
	public String json = null;
	public String imgUrl = null;
	private boolean cacheOnly = false;
	
	// 压缩图片需要
	public int imageWidth = -1;
	public int imageHeight = -1;
	
	private Context appContext;
	private ImageCache imageCache;

	/**
	 * The application context and the ImageCache singleton are captured here, at construction
	 * time, not when run executes.
	 */
	public PaperImageLoaderTask(int flag, String imageUrl, String json, String newsId, int index, boolean cacheOnly, int imageWidth, int imageHeight) {
		this.imgUrl = imageUrl;
		this.cacheOnly = cacheOnly;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		appContext = App.getInstance().getApplicationContext();
		imageCache = ImageCache.getInstance();
		this.newsId = newsId;
		this.flag = flag;
		this.index = index;
		this.json = json;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;

		// Background priority keeps the download from competing with the UI thread for CPU.
		android.os.Process.
		setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		// If cacheOnly is true or there is no network, nothing is fetched and run only clears the
		// cache reference.
		if (bitmap == null && !cacheOnly && CommonUtils.isNetworkConnected()) {
			bitmap = downloadBitmapFromNet(imgUrl);
		}

		// 删除耗费内存的对象
		imageCache = null;
	}

	/**
	 * Downloads the image into the cache file, replaces the image URL in the
	 * news detail JSON with the local path and saves that JSON, then decodes
	 * the downloaded file. Returns null if the download or decoding fails.
	 * 
	 * @param imgUrl
	 *            The URL of the image to download.
	 */
	public Bitmap downloadBitmapFromNet(String imgUrl) {
		Bitmap bitmap = null;
		try {
			// The target file comes from the cache keyed by the full URL, so the same URL always
			// maps to the same file.
			File aimfile = imageCache.getFileForKey(imgUrl);
			String path = aimfile.getPath();
			System.out.println(aimfile.getPath() + "             patj");
			boolean isSuccess = ImageManager.download(imgUrl, aimfile);
			if (isSuccess) {
				if (json != null) {

					StringBuffer bf = new StringBuffer(json);
		        	String jsonStr = bf.toString();
		        	String bbString = imgUrl.replace("/","\\/");
		        	System.out.println(bbString+",,,,,,,,,,,,,");
		        	
					// String.replace swaps every occurrence, so repeated uses of the same image in
					// the JSON all point at the local path.
					String aa = jsonStr.replace(bbString, path);
					System.out.println(aa);
					System.out.println("-------------------");
					NewsDetailManager.getInstance().saveNewsDetailJson(aa, newsId);
				}
				// -1 means unset. Only when both dimensions are given is the image decoded at
				// reduced size; otherwise the whole file is read.
				if (imageWidth != -1 && imageHeight != -1) {
					bitmap = ImageUtils.decodeSampledBitmapFromFile(aimfile.getPath(), imageWidth, imageHeight);
				} else {
					bitmap = ImageUtils.readImageFromFile(aimfile);
				}
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
}
