package com.gartefen.activty.mypub;

public class Weibo {
	
	public static String APP_KEY = "YOUR_APP_KEY";

	public static String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Must match the redirect URL registered for APP_KEY, or the OAuth2 authorization is rejected.
	 */
	public static String APP_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	
	/**
	 * The scope variable is used to request read and write permissions for this authorization.
	 * A scope may containes many permissions value, using "," to delimit.
	 */
	public static final String SCOPE =
			"email,"
		    + "direct_messages_read," 
		    + "direct_messages_write,"
		    + "friendships_groups_read," 
		    + "friendships_groups_write," + 
		    "statuses_to_me_read,"
			+ "follow_app_official_microblog," 
			+ "invitation_write";
}
