/*
 * Receives messages sent from Yixin; the handler ignores them, so nothing happens when one
 * arrives.
 */
package com.ralretra.activity.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {
	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
		// TODO 处理第三方应用从易信发送过来的消息
	}
}
