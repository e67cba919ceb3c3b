/*
 * Builds a layout animation in which each child view fades in while sliding into place from one of
 * its own widths to the right.
 */
package com.ralretra.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class InLayoutAnim
{
	public static LayoutAnimationController getAnimationController()
	{
		int animationDuration = 300;
		// Passing true makes both animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(animationDuration);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(animationDuration);
		set.addAnimation(animation);

		// Each child starts a quarter of 300 ms, which is 75 ms, after the previous child.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
}
