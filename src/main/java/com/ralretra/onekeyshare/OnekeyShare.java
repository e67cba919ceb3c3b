/*
 * Builds a one-tap share. The setters fill a key-value map and some flags. show() initialises
 * ShareSDK and then either goes straight to the set platform or lists the nine platforms in a
 * dialog. edit() shows the text in an editable dialog unless silent is set, and share() copies the
 * title, text, link and images into ShareParams and calls the platform. The context stored by
 * show() is used by every later step, so show must be called first. Results go to the caller's
 * listener, or to this object, which answers with a toast.
 */
package com.ralretra.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.ralretra.activity.R;

import java.util.HashMap;

/**
 * 一键分享：collects the share fields, lets the user pick a platform when none is set, shows the
 * text for editing unless silent, and shares through that platform. The result goes to the
 * callback, or without one to a toast.
 */
public class OnekeyShare implements PlatformActionListener {
	/**
	 * PLATFORMS and LABELS are parallel arrays: index i of one names the same platform as index i
	 * of the other. The chooser's position indexes PLATFORMS, so both arrays must keep the same
	 * order and length.
	 */
	private static final String[] PLATFORMS = { Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME,
			QZone.NAME, TencentWeibo.NAME, Yixin.NAME, YixinMoments.NAME, ShortMessage.NAME };
	private static final int[] LABELS = { R.string.wechat, R.string.wechatmoments, R.string.sinaweibo, R.string.qq,
			R.string.qzone, R.string.tencentweibo, R.string.yixin, R.string.yixinmoments, R.string.shortmessage };

	/**
	 * share() reads title, text, url, titleUrl, siteUrl, imageUrl and imagePath from this map.
	 * Values are stored as Object and cast back to String when read.
	 */
	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
	/**
	 * Null means the user first picks a platform from the list in show().
	 */
	private String platform;
	private boolean silent;
	private boolean disableSSO;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;
	/**
	 * Set by show(). edit, share and the toast callbacks all use it.
	 */
	private Context context;

	public void setAddress(String address) {
		shareParamsMap.put("address", address);
	}

	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	public void setImagePath(String imagePath) {
		shareParamsMap.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		shareParamsMap.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		shareParamsMap.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		shareParamsMap.put("venueDescription", venueDescription);
	}

	/** 是否直接分享，不显示编辑页 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** 指定平台；不指定时先选择平台 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 关闭sso授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		this.context = context;
		// The SDK is initialised before edit or share looks up any platform by name.
		ShareSDK.initSDK(context);
		if (platform != null) {
			edit(platform);
			return;
		}
		// The label ids are resolved in the same order as PLATFORMS, so dialog item which maps to
		// PLATFORMS[which]; for example, the third item (index 2) shares to PLATFORMS[2].
		String[] labels = new String[LABELS.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = context.getString(LABELS[i]);
		}
		new AlertDialog.Builder(context).setTitle(R.string.share_to)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						edit(PLATFORMS[which]);
					}
				}).show();
	}

	private void edit(final String name) {
		// The text is read from the map at this point, so the last setText value is the starting
		// text. Silent mode shares it unchanged.
		final String text = (String) shareParamsMap.get("text");
		if (silent) {
			share(name, text);
			return;
		}
		final EditText editText = new EditText(context);
		editText.setText(text);
		// The dialog title starts as the generic share string and becomes the platform's label
		// when the name is found in PLATFORMS. A name that isn't in the list keeps the generic
		// title.
		int label = R.string.share;
		for (int i = 0; i < PLATFORMS.length; i++) {
			if (PLATFORMS[i].equals(name)) {
				label = LABELS[i];
			}
		}
		new AlertDialog.Builder(context).setTitle(label).setView(editText)
				.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(name, editText.getText().toString());
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling reports onCancel to the same listener share() would use, so a
						// caller's callback hears of it; otherwise the cancel toast shows.
						listener().onCancel(ShareSDK.getPlatform(context, name), Platform.ACTION_SHARE);
					}
				}).show();
	}

	private void share(String name, String text) {
		Platform plat = ShareSDK.getPlatform(context, name);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle((String) shareParamsMap.get("title"));
		sp.setText(text);
		// Without a link of its own the title link, then the site link, is shared.
		String url = (String) shareParamsMap.get("url");
		if (TextUtils.isEmpty(url)) {
			url = (String) shareParamsMap.get("titleUrl");
		}
		if (TextUtils.isEmpty(url)) {
			url = (String) shareParamsMap.get("siteUrl");
		}
		// Empty strings count as missing, so url "" with titleUrl set shares titleUrl. If all
		// three are empty, whatever siteUrl holds (null or "") is set.
		sp.setUrl(url);
		sp.setImageUrl((String) shareParamsMap.get("imageUrl"));
		sp.setImagePath((String) shareParamsMap.get("imagePath"));
		// The customise callback runs after the fields are filled and before the share, so it can
		// change any of them per platform.
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, sp);
		}
		// disableSSO starts false; only disableSSOWhenAuthorize sets it to true.
		plat.SSOSetting(disableSSO);
		plat.setPlatformActionListener(listener());
		plat.share(sp);
	}

	/**
	 * A caller's listener fully replaces the toast handlers below, which run only when no callback
	 * was set.
	 */
	private PlatformActionListener listener() {
		return callback != null ? callback : this;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Toast.makeText(context, R.string.share_completed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(context, R.string.share_canceled, Toast.LENGTH_SHORT).show();
	}
}
