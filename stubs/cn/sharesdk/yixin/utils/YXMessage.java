// Stand-in for ShareSDK's Yixin YXMessage: a message that Yixin hands to this app, read from the launching Intent's
// extra "title".
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YXMessage {
	public final String title;

	YXMessage(Bundle extras) {
		title = extras.getString("title");
	}
}
