// Stand-in for ShareSDK's ShareSDK entry point: between initSDK and stopSDK it hands out one Platform object per
// platform name; the known names are those of the platform classes under cn.sharesdk, any other name gives null.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import java.util.HashMap;

public class ShareSDK {
	private static HashMap<String, Platform> platforms;

	public static synchronized void initSDK(Context context) {
		if (platforms == null)
			platforms = new HashMap<String, Platform>();
	}

	public static synchronized void stopSDK(Context context) {
		platforms = null;
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform p = platforms == null ? null : platforms.get(name);
		if (p != null)
			return p;
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo(app);
		else if (QQ.NAME.equals(name)) p = new QQ(app);
		else if (QZone.NAME.equals(name)) p = new QZone(app);
		else if (TencentWeibo.NAME.equals(name)) p = new TencentWeibo(app);
		else if (Wechat.NAME.equals(name)) p = new Wechat(app);
		else if (WechatMoments.NAME.equals(name)) p = new WechatMoments(app);
		else if (Yixin.NAME.equals(name)) p = new Yixin(app);
		else if (YixinMoments.NAME.equals(name)) p = new YixinMoments(app);
		else if (ShortMessage.NAME.equals(name)) p = new ShortMessage(app);
		if (p != null && platforms != null)
			platforms.put(name, p);
		return p;
	}
}
