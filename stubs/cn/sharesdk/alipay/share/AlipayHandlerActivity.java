// Stand-in for ShareSDK's AlipayHandlerActivity: the activity Alipay returns to after a share; it logs the result
// carried in the Intent extras and closes.
package cn.sharesdk.alipay.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AlipayHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent() == null ? null : getIntent().getExtras();
		Log.d("AlipayHandlerActivity", "share result: " + (extras == null ? "none" : extras.keySet()));
		finish();
	}
}
