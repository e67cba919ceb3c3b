// Stand-in for ShareSDK's YixinHandlerActivity: the activity Yixin starts with a message for this app; it hands the
// message (from the Intent extras) to onReceiveMessageFromYX and closes.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class YixinHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent() == null ? null : getIntent().getExtras();
		if (extras != null)
			onReceiveMessageFromYX(new YXMessage(extras));
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage msg) {
		Log.d("YixinHandlerActivity", "message from Yixin: " + msg.title);
	}
}
