// Stand-in for ShareSDK's QQ friends platform: a Platform named "QQ" (behaviour in cn.sharesdk.framework.Platform);
// a share also opens the QQ web share page (QQWebShareActivity) with the shared text.
package cn.sharesdk.tencent.qq;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context, NAME);
	}

	@Override
	public void share(ShareParams sp) {
		super.share(sp);
		if (sp != null)
			context.startActivity(new Intent(context, QQWebShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("text", (String) sp.toMap().get("text")));
	}
}
