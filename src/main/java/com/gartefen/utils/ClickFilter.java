package com.gartefen.utils;

/**
 * 防止重复点击：上次放行后 interval 毫秒内的点击不放行
 */
public class ClickFilter {

	private final long interval;
	private long lastTime;

	public ClickFilter(long interval) {
		this.interval = interval;
	}

	/** True for the first click and for any click interval ms or more after the last one let through. */
	public boolean isClickable() {
		long now = System.currentTimeMillis();
		if (lastTime == 0 || now - lastTime >= interval) {
			lastTime = now;
			return true;
		}
		return false;
	}
}
