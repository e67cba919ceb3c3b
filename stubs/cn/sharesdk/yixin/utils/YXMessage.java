// Stand-in for ShareSDK's Yixin YXMessage: a message that Yixin hands to this app, read from the launching Intent's
// extras "title", "description" and "url".
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YXMessage {
	public final String title, description, url;

	YXMessage(Bundle extras) {
		title = extras.getString("title");
		description = extras.getString("description");
		url = extras.getString("url");
	}
}
