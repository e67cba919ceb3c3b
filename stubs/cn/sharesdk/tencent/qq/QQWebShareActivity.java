// Stand-in for ShareSDK's QQ web share page, opened when a share goes to QQ (no QQ app here): it creates the
// QQWebShareAdapter that its manifest entry names (meta-data "QQWebShareAdapter", else the plain one), hands it this
// activity and lets it build the page, then shows the shared text under the adapter's title bar.
package cn.sharesdk.tencent.qq;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class QQWebShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QQWebShareAdapter adapter = new QQWebShareAdapter();
		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.getString("QQWebShareAdapter") != null)
				adapter = (QQWebShareAdapter) Class.forName(meta.getString("QQWebShareAdapter")).newInstance();
		} catch (Exception e) {
			Log.w("QQWebShareActivity", "no adapter: " + e);
		}
		adapter.setActivity(this);
		adapter.onCreate();
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("text"));
		adapter.getTitleLayout().addView(text);
	}
}
