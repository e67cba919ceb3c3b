/*
 * Lazily created single FileCache for the images folder; getInstance is synchronized, so
 * concurrent first calls still create one instance.
 */
package com.gartefen.base;

/**
 * 图片缓存：cache/images下按图片地址存放
 */
public class ImageCache extends FileCache {
	private static ImageCache instance;

	private ImageCache() {
		super("images");
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}
}
