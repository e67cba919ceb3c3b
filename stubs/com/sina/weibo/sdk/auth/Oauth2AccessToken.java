// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: an OAuth2 access token read from the token endpoint's JSON
// (access_token, expires_in in seconds); expiresTime is the absolute expiry in ms since the epoch.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime;

	/** null when the response is not a JSON object. */
	public static Oauth2AccessToken parseAccessToken(String json) {
		if (TextUtils.isEmpty(json))
			return null;
		try {
			JSONObject o = new JSONObject(json);
			Oauth2AccessToken t = new Oauth2AccessToken();
			t.token = o.optString("access_token", "");
			long expiresIn = o.optLong("expires_in", 0);
			t.expiresTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
			return t;
		} catch (JSONException e) {
			return null;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
