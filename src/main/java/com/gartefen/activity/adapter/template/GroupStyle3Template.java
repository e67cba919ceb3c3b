/*
 * Binds a group header row from the style-3 layout that shows only the group name. It reuses a row
 * whose tag is a GroupStyle2ViewHolder; otherwise it inflates one and caches its title view
 * through initView.
 */
package com.gartefen.activity.adapter.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.entry.NewsGroup;
import com.ralretra.activity.R;

/**
 * 分组样式3
 */
public class GroupStyle3Template {

	public static View getGroupStyle3View(View convertView, NewsGroup newsGroup, LayoutInflater inflater) {
		AdapterUtils.GroupStyle2ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style3, null);
			holder = new AdapterUtils.GroupStyle2ViewHolder();
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.GroupStyle2ViewHolder) {
				holder = (AdapterUtils.GroupStyle2ViewHolder) obj;
			} else {
				convertView = inflater.inflate(R.layout.template_group_style3, null);
				holder = new AdapterUtils.GroupStyle2ViewHolder();
				initView(holder, convertView);
			}
		}

		holder.pageName.setText(newsGroup.getGroup_name());
		return convertView;
	}

	/**
	 * The style-3 title view is stored in the style-2 holder class, whose pageName field is the
	 * only one this template fills or reads.
	 */
	private static void initView(AdapterUtils.GroupStyle2ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView
				.findViewById(R.id.group_style3_title);
		convertView.setTag(holder);
	}
}
