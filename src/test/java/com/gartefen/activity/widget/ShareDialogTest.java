/*
 * Tests ShareDialog on a bare Activity with a NewsDetail parsed from JSON. Choosing the QQ
 * platform in the dialog's grid opens an edit dialog with the summary filled in, and confirming it
 * sends the share and toasts success. Platform.shared records the parameters that were sent, which
 * the test checks for title and URL. The test then builds the QQ web share page that was started
 * and checks its title bar.
 */
package com.gartefen.activity.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQWebShareActivity;

import com.gartefen.TestUtil;
import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.ShareManager;
import com.google.gson.Gson;
import com.ralretra.activity.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
	@Test
	public void sharingAnArticleReportsItsResult() throws Exception {
		// the article screen's share button shows this dialog with the loaded article
		Activity article = Robolectric.buildActivity(Activity.class).setup().get();
		NewsDetail detail = new Gson().fromJson("{\"article\":{\"title\":\"图书馆开展暑期青少年阅读活动\",\"summary\":"
				+ "\"活动持续一个月，设有讲座与读书分享会。\",\"share_url\":\"http://www.news.example/a/5.html\"}}", NewsDetail.class);
		ShareDialog dialog = new ShareDialog(article, R.style.share_dialog);
		dialog.setNewsDetail(detail);
		dialog.show();
		((GridView) dialog.findViewById(R.id.shareGridView)).performItemClick(null, ShareManager.PLATFORM_QQ, 0);

		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		// The edit box holds the summary followed by three spaces.
		assertEquals("活动持续一个月，设有讲座与读书分享会。   ", ((EditText) shadowOf(edit).getView()).getText().toString());
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUtil.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// Takes the last entry of Platform.shared, the parameter map sent by this share.
		HashMap<String, Object> sent = Platform.shared.get(Platform.shared.size() - 1);
		assertEquals("图书馆开展暑期青少年阅读活动", sent.get("title"));
		assertEquals("http://www.news.example/a/5.html", sent.get("url"));
		// QQ's web share page, dressed by the app's adapter
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity qq = Robolectric.buildActivity(QQWebShareActivity.class, page).setup().get();
		// The first child of the content view is the bar, and its first child is the title text.
		ViewGroup bar = (ViewGroup) ((ViewGroup) qq.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("QQ SHARE Tilte", ((TextView) bar.getChildAt(0)).getText().toString());
	}
}
