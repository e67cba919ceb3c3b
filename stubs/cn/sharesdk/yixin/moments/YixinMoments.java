// Stand-in for ShareSDK's Yixin Moments platform: a Platform named "YixinMoments" (behaviour in cn.sharesdk.framework.Platform).
package cn.sharesdk.yixin.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class YixinMoments extends Platform {
	public static final String NAME = "YixinMoments";

	public YixinMoments(Context context) {
		super(context, NAME);
	}
}
