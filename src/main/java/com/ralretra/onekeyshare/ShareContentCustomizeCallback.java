package com.ralretra.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 快捷分享项点击后的回调 */
public interface ShareContentCustomizeCallback {
	/**
	 * 点击后的回调
	 * 
	 * @param platform
	 *            分享的平台对象
	 * @param paramsToShare
	 *            分享的对象
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
