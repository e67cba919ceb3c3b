// Stand-in for ShareSDK's PlatformDb: a platform's signed-in account, kept in the SharedPreferences file "sharesdk_<platform name>".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences sp;

	PlatformDb(Context context, String platformName) {
		sp = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getToken() {
		return sp.getString("token", "");
	}

	public String getUserId() {
		return sp.getString("userId", "");
	}

	public String getUserName() {
		return sp.getString("userName", "");
	}

	public String getUserIcon() {
		return sp.getString("userIcon", "");
	}

	public String getUserGender() {
		return sp.getString("userGender", "");
	}

	/** Signs the account in with a fresh token; the user id stays the same across sign-ins. */
	void authorize(String token, String userId, String userName) {
		sp.edit().putString("token", token).putString("userId", userId)
				.putString("userName", userName).commit();
	}

	/** Signs out: only the user id survives, so the next sign-in is the same user. */
	void removeAccount() {
		String id = getUserId();
		sp.edit().clear().putString("userId", id).commit();
	}
}
