/*
 * Defines single-character tags for the main tabs, plus the category channel names and the local
 * region tags. It reads the saved tab orders from preferences and falls back to comma-joined
 * default lists. Each getter splits the stored string on commas, so a tag must never contain a
 * comma. getDesc maps a tag to a fixed index in the main_tabs_desc string array. isLocalChannel
 * treats any tag that is neither a fixed main tab nor a saved category channel as a local one.
 */
package com.gartefen.utils;

import android.content.Context;

import com.ralretra.activity.R;

public class TabUtils {

	// tab常量标识
	public final static String TAB_NEWS = "闻";
	public final static String TAB_OPINION = "评";
	public final static String TAB_AUDIO = "听";
	public final static String TAB_INQUIRY = "问";

	public final static String TAB_PICTURE = "图";
	public final static String TAB_VIDEO = "视";
	public final static String TAB_PAPER = "报";
	public final static String TAB_HELP = "帮";

	public final static String TAB_LOCAL = "京";
	public final static String TAB_CHANNEL = "集";

	// 集频道常量表示
	public final static String TAB_CAIJ = "财经";
	public final static String TAB_KEJ = "科技";
	public final static String TAB_TIY = "体育";
	public final static String TAB_JUNS = "军事";
	public final static String TAB_LIS = "历史";
	public final static String TAB_GUOJ = "国际";
	public final static String TAB_JIANK = "健康";
	public final static String TAB_QIC = "汽车";
	public final static String TAB_SHEH = "社会";
	public final static String TAB_SHIZ = "时政";

	// 京频道常量表示
	public final static String TAB_SJZ = "冀";
	public final static String TAB_TJ = "津";
	public final static String TAB_SY = "海";
	public final static String TAB_SH = "沪";
	public final static String TAB_CD = "川";
	public final static String TAB_XM = "福";
	public final static String TAB_WH = "晋";

	// tab标识
	private final static String TAB_TAG_ITEM = TAB_NEWS + "," + TAB_OPINION
			+ "," + TAB_AUDIO + "," + TAB_INQUIRY + "," + TAB_PICTURE + ","
			+ TAB_VIDEO + "," + TAB_PAPER + "," + TAB_HELP + "," + TAB_LOCAL
			+ "," + TAB_CHANNEL;

	// 集频道目录
	public final static String TAB_CHANNEL_TAG_ITEM = TAB_SHIZ + ","
			+ TAB_GUOJ + "," + TAB_SHEH + "," + TAB_CAIJ + "," + TAB_KEJ + ","
			+ TAB_TIY + "," + TAB_JUNS + "," + TAB_LIS + "," + TAB_JIANK + ","
			+ TAB_QIC;

	// 京频道内容
	private final static String TAB_OTHER_TAG_ITEM = TAB_TJ + "," + TAB_SH
			+ "," + TAB_CD + "," + TAB_WH + "," + TAB_XM + "," + TAB_SJZ + ","
			+ TAB_SY;

	public static String[] getDefaultTab(Context context) {
		return PreferenceUtils.getStringPreference("tab_tag", TAB_TAG_ITEM,
				context).split(",");
	}

	public static String[] getDefaultOtherItem(Context context) {
		return PreferenceUtils.getStringPreference("tab_other_tag",
				TAB_OTHER_TAG_ITEM, context).split(",");
	}

	/**
	 * 获取默认集频道item
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getDefaultChannelItem(Context context) {
		return PreferenceUtils.getStringPreference("tab_channel_tag",
				TAB_CHANNEL_TAG_ITEM, context).split(",");
	}

	// 获取tab描述
	public static String[] getDefaultDesc(Context context) {
		// Produces one description per saved tab, in the same order, so the result always has as
		// many entries as getTabCount returns.
		String[] tabString = getDefaultTab(context);
		String[] descs = new String[tabString.length];
		String[] resouces = context.getResources().getStringArray(
				R.array.main_tabs_desc);
		for (int i = 0; i < descs.length; i++) {
			descs[i] = getDesc(tabString[i], resouces);
		}
		return descs;
	}

	/**
	 * Indexes 0 to 7 follow the first eight main tags, and index 9 is the channel tab. TAB_LOCAL
	 * and any other unmatched tag, such as a region tag, fall to index 8. resouces therefore needs
	 * at least ten entries whenever TAB_CHANNEL can occur.
	 */
	public static String getDesc(String tab, String[] resouces) {
		String temp = null;
		if (TAB_NEWS.equals(tab)) {
			temp = resouces[0];
		} else if (TAB_OPINION.equals(tab)) {
			temp = resouces[1];
		} else if (TAB_AUDIO.equals(tab)) {
			temp = resouces[2];
		} else if (TAB_INQUIRY.equals(tab)) {
			temp = resouces[3];
		} else if (TAB_PICTURE.equals(tab)) {
			temp = resouces[4];
		} else if (TAB_VIDEO.equals(tab)) {
			temp = resouces[5];
		} else if (TAB_PAPER.equals(tab)) {
			temp = resouces[6];
		} else if (TAB_HELP.equals(tab)) {
			temp = resouces[7];
		} else if (TAB_CHANNEL.equals(tab)) {
			temp = resouces[9];
		} else {
			// 其余标签（本地频道）
			temp = resouces[8];
		}

		return temp;
	}

	/**
	 * 判断该tag标签是否为本地分组标签 true为本地 false为非本地
	 * 
	 * @param tab
	 * @return
	 */
	public static boolean isLocalChannel(String tab, Context context) {
		// Example: "京" and "津" pass the main-tab test and are not category channels, so both give
		// true. "财经" is found in the saved channel list and gives false, and "集" fails the first
		// test and gives false. tab must be non-null when it passes the first test, since
		// tab.equals is then called.
		if (!TabUtils.TAB_NEWS.equals(tab)
				&& !TabUtils.TAB_OPINION.equals(tab)
				&& !TabUtils.TAB_AUDIO.equals(tab)
				&& !TabUtils.TAB_INQUIRY.equals(tab)
				&& !TabUtils.TAB_PICTURE.equals(tab)
				&& !TabUtils.TAB_VIDEO.equals(tab)
				&& !TabUtils.TAB_PAPER.equals(tab)
				&& !TabUtils.TAB_HELP.equals(tab)
				&& !TabUtils.TAB_CHANNEL.equals(tab)) {
			// The channel list is read from preferences, so a category missing from the saved list
			// counts as local.
			String[] channels = TabUtils.getDefaultChannelItem(context);

			for (int i = 0, len = channels.length; i < len; i++) {
				if (tab.equals(channels[i])) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public static boolean isChannelTag(String tab) {
		return TabUtils.TAB_CHANNEL.equals(tab);
	}

	public static int getTabCount(Context context) {
		// Reads and splits the preference again on each call.
		return getDefaultTab(context).length;
	}
}
