/*
 * Opens the OnekeyShare dialog through ShareSDK for one target platform chosen by an integer code.
 * doShare initializes ShareSDK, looks up the platform by name, and fills an OnekeyShare with
 * title, text, link, image and site fields before showing it. WeChat, WeChat Moments and Sina
 * Weibo each have a complete block that returns. QQ, QZone, Tencent Weibo and both Yixin codes
 * only pick the platform and fall through to the shared block at the end. The listener callbacks
 * have empty bodies.
 */
package com.gartefen.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;
import com.ralretra.onekeyshare.OnekeyShare;
import com.ralretra.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * 分享SDK
 * 
 */
public class ShareManager implements PlatformActionListener {
	/**
	 * Used for ShareSDK setup, platform lookup, string resources and showing the dialog.
	 */
	private Context context;
	/**
	 * Codes that callers pass to doShare; code 8 and any other value match no branch, so plat
	 * stays null.
	 */
	public static final int PLATFORM_WECHAT = 0;
	public static final int PLATFORM_WECHAT_MOMENTS = 1;
	public static final int PLATFORM_QQ = 2;
	public static final int PLATFORM_QZONE = 3;
	public static final int PLATFORM_SINA_WEIBO = 4;
	public static final int PLATFORM_TENCENTWEIBO = 5;
	public static final int PLATFORM_YIXIN = 6;
	public static final int PLATFORM_YIXIN_MOMENTS = 7;
	public static final int PLATFORM_NETEASEMICROBLOG = 8;

	public ShareManager(Context context) {
		this.context = context;
	}

	public void doShare(int platform, String shareTitle, String shareContent,
			String shareUrl, String imgUrl) {
		// Runs on every share, before any getPlatform lookup.
		ShareSDK.initSDK(context);
		Platform plat = null;
		 
		// 微信好友
		if (platform == PLATFORM_WECHAT) {
			plat = ShareSDK.getPlatform(context, Wechat.NAME);
			OnekeyShare oks = new OnekeyShare();
			oks.setAddress("");
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(shareTitle);
			oks.setTitleUrl(shareUrl);
			// text是分享文本
			if (platform == PLATFORM_SINA_WEIBO && !CheckUtils.isEmptyStr(shareTitle)) {
				oks.setText("【" + shareTitle + "】" + shareUrl + "     @"
						+ context.getString(R.string.app_name_hd));
			} else {
				if (TextUtils.isEmpty(shareContent)) {
					oks.setText(shareTitle);
				} else {
					oks.setText(shareContent + "   ");
				}
			}

			// 分享网络图片
			if (TextUtils.isEmpty(imgUrl)) {
				// An empty or null imgUrl falls back to the bundled launcher icon asset.
				oks.setImagePath("file:///android_asset/image/ic_launcher.png");
			} else {
				oks.setImageUrl(imgUrl);
			}

			oks.setUrl(shareUrl);
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl(shareUrl);

			// 是否直接分享
			oks.setSilent(false);
			// When the lookup gives null, no platform is set on the dialog.
			if (plat != null) {
				oks.setPlatform(plat.getName());
			}
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams arg1) {
					Log.d("wdp", "platform" + platform.getName());
				}
			});

			oks.show(context);

			// Returning keeps the shared block below from building a second dialog.
			return;
		}
		// 朋友圈分享
		else if (PLATFORM_WECHAT_MOMENTS == platform) {
			plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
			OnekeyShare oks = new OnekeyShare();
			oks.setAddress("");
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(shareTitle);
			oks.setTitleUrl(shareUrl);
			// text是分享文本
			if (platform == PLATFORM_SINA_WEIBO && !CheckUtils.isEmptyStr(shareTitle)) {
				oks.setText("【" + shareTitle + "】" + shareUrl + "     @"
						+ context.getString(R.string.app_name_hd));
			} else {
				if (TextUtils.isEmpty(shareContent)) {
					oks.setText(shareTitle);
				} else {
					oks.setText(shareContent + "   ");
				}
			}

			// 分享网络图片
			if (TextUtils.isEmpty(imgUrl)) {
				oks.setImagePath("file:///android_asset/image/ic_launcher.png");
			} else {
				oks.setImageUrl(imgUrl);
			}

			oks.setUrl(shareUrl);
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl(shareUrl);

			// 是否直接分享
			oks.setSilent(false);
			if (plat != null) {
				oks.setPlatform(plat.getName());
			}
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams arg1) {
					Log.d("wdp", "platform" + platform.getName());
				}
			});

			oks.show(context);

			return;
		}
		// QQ
		else if (PLATFORM_QQ == platform) {
			// QQ only records the platform; the shared block after the chain builds the dialog.
			plat = ShareSDK.getPlatform(context, QQ.NAME);
		}
		// QQ空间
		else if (PLATFORM_QZONE == platform) {
			plat = ShareSDK.getPlatform(context, QZone.NAME);
		}
		// 新浪微博
		else if (PLATFORM_SINA_WEIBO == platform) {
			plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			OnekeyShare oks = new OnekeyShare();
			oks.setAddress("");
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(shareTitle);
			oks.setTitleUrl(shareUrl);
			// text是分享文本
			if (platform == PLATFORM_SINA_WEIBO && !CheckUtils.isEmptyStr(shareTitle)) {
				oks.setText("【" + shareTitle + "】" + shareUrl + "     @"
						+ context.getString(R.string.app_name_hd));
			} else {
				if (TextUtils.isEmpty(shareContent)) {
					oks.setText(shareTitle);
				} else {
					oks.setText(shareContent + "   ");
				}
			}

			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl(shareUrl);

			// 是否直接分享
			oks.setSilent(false);
			if (plat != null) {
				oks.setPlatform(plat.getName());
			}
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams arg1) {
					Log.d("wdp", "platform" + platform.getName());
				}
			});

			oks.show(context);

			return;
		}
		// 腾讯微博
		else if (PLATFORM_TENCENTWEIBO == platform) {
			plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		}
		// 易信
		else if (PLATFORM_YIXIN == platform) {
			plat = ShareSDK.getPlatform(context, Yixin.NAME);
		}
		// 易信朋友圈
		else if (PLATFORM_YIXIN_MOMENTS == platform) {
			plat = ShareSDK.getPlatform(context, YixinMoments.NAME);
		}

		// This block is reached by QQ, QZone, Tencent Weibo, both Yixin codes and unmatched codes,
		// because the other three return above.
		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("");
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		if (platform == PLATFORM_SINA_WEIBO && !CheckUtils.isEmptyStr(shareTitle)) {
			oks.setText("【" + shareTitle + "】" + shareUrl + "     @"
					+ context.getString(R.string.app_name_hd));
		} else {
			if (TextUtils.isEmpty(shareContent)) {
				oks.setText(shareTitle);
			} else {
				oks.setText(shareContent + "   ");
			}
		}

		// 分享网络图片
		if (TextUtils.isEmpty(imgUrl)) {
			oks.setImagePath("file:///android_asset/image/ic_launcher.png");
		} else {
			oks.setImageUrl(imgUrl);
		}

		oks.setUrl(shareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);

		oks.setSilent(false);
		// For unmatched codes plat is null, so the dialog gets no platform.
		if (plat != null) {
			oks.setPlatform(plat.getName());
		}
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// The callback only logs the platform name and leaves the share params unchanged.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams arg1) {
				Log.d("wdp", "platform" + platform.getName());
			}
		});

		oks.show(context);

	}

	/**
	 * Empty callback bodies: cancel, completion and error are not acted on here.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}

}
