/*
 * Inherits all Alipay share handling from AlipayHandlerActivity without changes.
 */
package com.ralretra.activity.apshare;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
}
