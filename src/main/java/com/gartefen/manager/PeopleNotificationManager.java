/*
 * Turns a pushed entry into either a system notification or an opened screen. Both methods read
 * the item id, type and tag id from the entry's custom content, parse the type as an integer and
 * choose the target activity by that number. showPushNotify wraps the intent in a PendingIntent
 * behind a notification, while onClick starts the activity at once. A type that is not an integer
 * makes Integer.parseInt throw NumberFormatException.
 */
package com.gartefen.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gartefen.activity.ui.AdWebActivity;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.NotificationEntry;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.util.Random;

/**
 * 应用内部显示系统通知
 */
public class PeopleNotificationManager {

	/**
	 * 应用内部显示系统通知
	 */
	public static void showPushNotify(Context context, NotificationEntry entry) {
		String itemId = entry.getCustom_content().getNid();
		String type = entry.getCustom_content().getType();
		String title = entry.getTitle();
		String description = entry.getDescription();
		// The redirect path is the fixed site prefix followed by the tag id, and it is put on the
		// intent for every type.
		String redirect_url = "/site/ralretra/mobile/" + entry.getCustom_content().getTagId();

		Intent intent = new Intent();
		intent.putExtra("news_id", itemId);
		intent.putExtra("redirect_url", redirect_url);
		intent.putExtra("news_type", type);
		intent.putExtra("title", title);

		Class<?> cls = null;

		int nType = Integer.parseInt(type);
		switch (nType) {
		case 3:// 视频
		case 9:// 点播
			// Types 3 and 9 return before any notification is built, so these pushes show nothing.
			return;
		case 6:// 图库
			cls = PictureDetailActivity.class;
			intent.putExtra("start_position", 0);
			break;
		case 12:// 专题
			cls = ListenSubjectActivity.class;
			intent.putExtra("news_type", type);
			break;
		case 51:// 频道
			cls = AdWebActivity.class;
			break;
		case 13:// 问政
			cls = AskDetailsActivity.class;
			break;
		case 1:// 普通信息
		case 2:
		case 4:// 活动
		case 5:// 投票
		case 7:// 文字直播
		case 11:// 微信直播
			intent.putExtra("news_type", type);
			cls = NewsDetailActivity.class;
			break;
		default:// 默认显示图库
			// Any unlisted type number, e.g. 8 or 10, falls back to the picture detail screen.
			cls = PictureDetailActivity.class;
		}
		intent.setClass(context, cls);
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity; CLEAR_TOP brings
		// an existing instance of the target forward and drops the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// A random request code in 0..999 keeps PendingIntents apart; with flags 0, Android reuses
		// an existing PendingIntent whose request code and intent match (extras are not compared),
		// which would carry its old extras.
		PendingIntent notificationPendingIt = PendingIntent.getActivity(
				context, new Random().nextInt(1000), intent, 0);

		Notification notification = null;
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notife_launcher).setTicker(title)
				.setContentTitle(title).setContentText(description)
				.setContentIntent(notificationPendingIt).build();
		MLog.i("showPushNotify-->" + "itemId=" + itemId + "title=" + title
				+ "description=" + description + "type=" + type);
		// Auto-cancel removes the notification once tapped; sound and vibration use the system
		// defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Random id in 0..999, so notifications usually stack, but a repeated id replaces the
		// earlier one.
		int per = new Random().nextInt(1000);
		nm.notify(per, notification);
	}

	/**
	 * 点击系统通知跳转
	 */
	public static void onClick(Context context, NotificationEntry entry) {
		Class<?> cls = null;
		String itemId = entry.getCustom_content().getNid();
		String type = entry.getCustom_content().getType();
		String title = entry.getTitle();
		String tagid = entry.getCustom_content().getTagId();
		String desr = entry.getDescription();
		Intent intent = new Intent();
		MLog.i("onClick entry="+entry);
		intent.putExtra("news_id", itemId);
		int nType = Integer.parseInt(type);

		// 只支持到几个类型，其他的全部影藏
		if (nType > 10) {
			// Any type above 10, such as 12 or 51, returns here with nothing started.
			return;
		}
		switch (nType) {
		case 1:// 普通信息
		case 2:
		case 4:// 活动
		case 5:// 投票
		case 7:// 文字直播
		case 11:// 微信直播
			cls = NewsDetailActivity.class;

			// Builds redirect_url as a fixed site path plus the tagId, e.g. tagid "12" gives
			// "/site/ralretra/mobile/12".
			intent.putExtra("redirect_url", "/site/ralretra/mobile/" + tagid);
			intent.putExtra("news_id", itemId);
			intent.putExtra("news_type", type);
			break;
		case 3:// 视频
		case 9:// 点播
			// Video and on-demand leave cls null, so the check below starts nothing.
			break;
		case 6:// 图库
			cls = PictureDetailActivity.class;
			intent.putExtra("start_position", 0);
			break;
		case 12:// 专题
			cls = ListenSubjectActivity.class;
			break;
		case 51:// 频道
			cls = AdWebActivity.class;
			break;
		case 13:// 问政
			cls = AskDetailsActivity.class;
			break;
		default:// 默认显示内容
			// Unlisted types up to 10, e.g. 8 or 10, open the news detail screen with only news_id
			// on the intent.
			cls = NewsDetailActivity.class;
		}

		if (cls != null) {
			intent.setClass(context, cls);
			// NEW_TASK lets a non-Activity context start the screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

}
