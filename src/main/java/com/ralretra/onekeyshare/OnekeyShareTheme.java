package com.ralretra.onekeyshare;

/**
 * 一键分享弹出页面的主题样式
 */
public enum OnekeyShareTheme {

	/** 经典的主题 */
	CLASSIC,

	/** 天蓝色主题 */
	SKYBLUE,

}
