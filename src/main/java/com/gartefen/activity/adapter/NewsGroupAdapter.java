/*
 * Shows at most one NewsGroup as a single list row and picks one of four group templates from the
 * group's style string. setNewsGroup supplies the group, after which getCount reports 1. When the
 * list then asks for the row, getItemViewType and getView share one style-to-type mapping, so a
 * recycled row always matches its template. The GROUP_STYLE constants double as view type indices,
 * and GROUP_TOTAL_NUMS is how many recycle pools the list keeps, one per type.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartefen.activity.adapter.template.GroupStyle1Template;
import com.gartefen.activity.adapter.template.GroupStyle2Template;
import com.gartefen.activity.adapter.template.GroupStyle3Template;
import com.gartefen.activity.adapter.template.GroupStyle4Template;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.SettingUtils;

public class NewsGroupAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private boolean isOnlyWifi = false;
	private NewsGroup newsGroup;
	public static final int GROUP_STYLE1 = 0;
	public static final int GROUP_STYLE2 = 1;
	public static final int GROUP_STYLE3 = 2;
	public static final int GROUP_STYLE4 = 3;
	public static final int GROUP_STYLE5 = 4;
	/**
	 * Must stay greater than every GROUP_STYLE value, because the list rejects a view type at or
	 * above getViewTypeCount.
	 */
	public static final int GROUP_TOTAL_NUMS = 5;

	/**
	 * 对应NewsGroup的一些属性值
	 */
	public static final String T_GROUP_STYLE1 = "group_style1";
	public static final String T_GROUP_STYLE2 = "group_style2";
	public static final String T_GROUP_STYLE3 = "group_style3";
	public static final String T_GROUP_STYLE4 = "group_style4";
	public static final String T_GROUP_STYLE5 = "group_style5";

	public NewsGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingUtils.getWifiDownloadImage(context);
	}

	@Override
	public int getCount() {
		int count = 0;
		// An unset group gives an empty list, so getView and getItemViewType are not asked for a
		// row until setNewsGroup receives a non-null group.
		if (null != newsGroup) {
			count = 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Ignores position, because 0 is the only position there is.
		return newsGroup;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		View view = null;
		switch (type) {
		case GROUP_STYLE1:
			view = GroupStyle1Template.getGroupStyle1View(convertView,
					newsGroup, inflater, context);
			break;
		case GROUP_STYLE2:
			view = GroupStyle2Template.getGroupStyle2View(convertView,
					newsGroup, inflater);
			break;
		case GROUP_STYLE3:
			view = GroupStyle3Template.getGroupStyle3View(convertView,
					newsGroup, inflater);
			break;
		case GROUP_STYLE4:
		// Styles 4 and 5 share one template but stay separate view types, so their recycled views
		// are still kept in separate pools.
		case GROUP_STYLE5:
			view = GroupStyle4Template.getGroupStyle4View(convertView,
					newsGroup, inflater, context);
			break;

		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// A style that matches none of the five strings, including null, keeps the default 0 and
		// is drawn as GROUP_STYLE1.
		String group_style = newsGroup.getGroup_style();
		if (T_GROUP_STYLE1.equals(group_style)) {
			type = GROUP_STYLE1;
		} else if (T_GROUP_STYLE2.equals(group_style)) {
			type = GROUP_STYLE2;
		} else if (T_GROUP_STYLE3.equals(group_style)) {
			type = GROUP_STYLE3;
		} else if (T_GROUP_STYLE4.equals(group_style)) {
			type = GROUP_STYLE4;

		} else if (T_GROUP_STYLE5.equals(group_style)) {
			type = GROUP_STYLE5;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return GROUP_TOTAL_NUMS;
	}

	public void setNewsGroup(NewsGroup newsGroup) {
		this.newsGroup = newsGroup;
	}

	public NewsGroup getNewsGroup() {
		return newsGroup;
	}

}
