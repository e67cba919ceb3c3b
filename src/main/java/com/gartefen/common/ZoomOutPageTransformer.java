package com.gartefen.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page turning where the pages leaving the center shrink and fade.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	/**
	 * position 0 is the page in the center, -1 and 1 the pages one width to the left and right.
	 */
	@Override
	public void transformPage(View page, float position) {
		float offset = Math.min(Math.abs(position), 1);
		float scale = 1 - (1 - MIN_SCALE) * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1 - (1 - MIN_ALPHA) * offset);
		// 缩小后向中间靠拢，两页之间不留空隙
		page.setTranslationX(-position * page.getWidth() * (1 - scale) / 2);
	}
}
