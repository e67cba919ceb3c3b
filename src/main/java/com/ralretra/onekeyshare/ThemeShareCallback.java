/*
 * Lets each share theme handle a click, given parameter maps keyed by platform.
 */
package com.ralretra.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	
	/** 用来区分，各个主题下点击事件所做具体的事情 */
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
	
}
