/*
 * Binds a plain group header row that shows only the group name and hides a gray separator strip
 * for the headline-page groups. Rows are reused when tagged with a GroupStyle2ViewHolder;
 * otherwise they are inflated, and initView caches the title.
 */
package com.gartefen.activity.adapter.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

/**
 * 分组样式2
 */
public class GroupStyle2Template {
	
	public static View getGroupStyle2View(View convertView, NewsGroup newsGroup, LayoutInflater inflater){
		AdapterUtils.GroupStyle2ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style2, null);
			holder = new AdapterUtils.GroupStyle2ViewHolder();
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if(obj instanceof AdapterUtils.GroupStyle2ViewHolder) {
				holder = (AdapterUtils.GroupStyle2ViewHolder) obj;
			} else {
				convertView = inflater.inflate(R.layout.template_group_style2, null);
				holder = new AdapterUtils.GroupStyle2ViewHolder();
				initView(holder, convertView);
			}
		}
		
		//要闻版的分组隐藏灰色长条
		String tempStr = newsGroup.getGroup_name();
		// Only exact matches on these two names hide the strip. The group name must be non-null,
		// because equals is called on it.
		if(tempStr.equals("01版：要闻")) {
			convertView.findViewById(R.id.gray_belt).setVisibility(View.GONE);
		} else if (tempStr.equals("A1版：要闻")) {
			convertView.findViewById(R.id.gray_belt).setVisibility(View.GONE);
		} else {
			// The strip is made visible explicitly because a recycled row may still have it hidden
			// from an earlier headline group.
			convertView.findViewById(R.id.gray_belt).setVisibility(View.VISIBLE);
		}
		holder.pageName.setText(newsGroup.getGroup_name());
		return convertView;
	}
	
	private static void initView(AdapterUtils.GroupStyle2ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView.findViewById(R.id.group_style2_title);
		convertView.setTag(holder);
	}
}
