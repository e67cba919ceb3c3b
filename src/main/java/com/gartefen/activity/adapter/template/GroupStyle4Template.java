/*
 * Binds a group header row with the group name and an optional right-side icon, and opens the
 * group when clicked. Rows tagged with a GroupStyle1ViewHolder are reused and others are inflated.
 * initView caches the title and the right icon in the holder's pageName and icon fields.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 分组样式4
 */
public class GroupStyle4Template {
	
	public static View getGroupStyle4View(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context mContext) {
		AdapterUtils.GroupStyle1ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style4, null);
			holder = new AdapterUtils.GroupStyle1ViewHolder();
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.GroupStyle1ViewHolder) {
				holder = (AdapterUtils.GroupStyle1ViewHolder) obj;
			} else {
				convertView = inflater.inflate(R.layout.template_group_style4, null);
				holder = new AdapterUtils.GroupStyle1ViewHolder();
				initView(holder, convertView);
			}
		}

		holder.pageName.setText(newsGroup.getGroup_name());
		// The icon is hidden when CheckUtils reports the right-icon address empty. Otherwise it is
		// set visible again, since a recycled row may still carry the hidden state, and it is
		// loaded with false as the loader flag.
		if (CheckUtils.isEmptyStr(newsGroup.getGroup_right_ico())) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(newsGroup.getGroup_right_ico(),
					holder.icon, false);
		}

		// A click is dispatched with the group and null item fields, which makes it a group-level
		// click.
		convertView.setOnClickListener(new NewsListItemClickListener(
				mContext, newsGroup, null, null,null,null,null));
		return convertView;
	}

	private static void initView(
			AdapterUtils.GroupStyle1ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView.findViewById(R.id.group_style4_title);
		holder.icon = (ImageView) convertView.findViewById(R.id.group_style4_right_icon);
		convertView.setTag(holder);
	}
}
