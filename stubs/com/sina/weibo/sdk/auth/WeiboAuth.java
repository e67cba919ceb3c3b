// Stand-in for the Sina Weibo SDK's WeiboAuth, a plain sign-in stand-in (the Weibo sign-in page can't be had):
// authorize(listener, OBTAIN_AUTH_CODE) answers at once, on the main thread, with a Bundle holding a fresh
// authorization code under "code", as if the user had confirmed; the caller exchanges it for a token itself.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class WeiboAuth {
	public static final int OBTAIN_AUTH_CODE = 0;
	private final String appKey, redirectUrl, scope;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public void authorize(final WeiboAuthListener listener, final int type) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl)) {
					listener.onWeiboException(new WeiboException("app key or redirect url missing"));
				} else if (type != OBTAIN_AUTH_CODE) {
					listener.onWeiboException(new WeiboException("unsupported auth type " + type));
				} else {
					Bundle values = new Bundle();
					values.putString("code", UUID.randomUUID().toString().replace("-", ""));
					values.putString("scope", scope);
					listener.onComplete(values);
				}
			}
		});
	}
}
