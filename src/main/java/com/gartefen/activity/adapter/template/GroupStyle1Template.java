/*
 * Binds a group header row that shows the group name and a left icon, and opens the whole group
 * when clicked. The row is reused when its tag is a GroupStyle1ViewHolder; otherwise it is
 * inflated, and initView caches its views.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 分组样式1
 */
public class GroupStyle1Template {
	
	public static View getGroupStyle1View(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context mContext){
		AdapterUtils.GroupStyle1ViewHolder holder;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style1, null);
			holder = new AdapterUtils.GroupStyle1ViewHolder();
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if(obj instanceof AdapterUtils.GroupStyle1ViewHolder) {
				holder = (AdapterUtils.GroupStyle1ViewHolder) obj;
			} else {
				convertView = inflater.inflate(R.layout.template_group_style1, null);
				holder = new AdapterUtils.GroupStyle1ViewHolder();
				initView(holder, convertView);
			}
		}
		holder.pageName.setText(newsGroup.getGroup_name());
		// The icon is loaded with false for the flag that the item templates take from their
		// caller's only-WiFi setting.
		ImageUtils.loadBitmapOnlyWifi(newsGroup.getGroup_left_ico(), holder.icon, false);
		// The listener gets the group and null for every item field, so a click is handled as a
		// group click. It is replaced on each bind because rows are recycled.
		convertView.setOnClickListener(new NewsListItemClickListener(mContext, newsGroup, null, null,null,null,null));
		return convertView;
	}
	
	private static void initView(AdapterUtils.GroupStyle1ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView.findViewById(R.id.group_style1_title);
		holder.icon = (ImageView) convertView.findViewById(R.id.group_style1_left_icon);
		convertView.setTag(holder);
	}
}
