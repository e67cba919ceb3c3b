/*
 * Image view for one web address. loadImage hands the address, this view and the Wi-Fi image
 * setting to ImageUtils, and a gesture detector turns touches into single-tap callbacks with the
 * tap position.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.SettingUtils;

/**
 * Shows the picture at a web address, fitted to the view, and reports single taps.
 */
public class WebImageView extends ImageView {
	private String url;
	private WebImageViewTouchListener touchListener;
	private GestureDetector gestureDetector;

	public interface WebImageViewTouchListener {
		void onSingleTap(View v, float x, float y);
	}

	public WebImageView(Context context, String url, WebImageViewTouchListener listener) {
		super(context);
		this.url = url;
		this.touchListener = listener;
		setScaleType(ScaleType.FIT_CENTER);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The listener given to the constructor is called here without a null check, so it
				// must not be null.
				touchListener.onSingleTap(WebImageView.this, e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * 加载图片（缓存或网络；设置了仅Wi-Fi下载图片时，非Wi-Fi只用缓存）
	 */
	public void loadImage() {
		ImageUtils.loadBitmapOnlyWifi(url, this, SettingUtils.getWifiDownloadImage(getContext()));
	}

	public void releaseResource() {
		setImageDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true for every event keeps the gesture coming here, so the detector also sees
		// the up event.
		return true;
	}
}
