/*
 * Binds a row that shows a single sized image with a caption, both taken from the first sub-item.
 * It reuses a row tagged with a GroupStyle1ViewHolder or inflates one, with initView storing the
 * image in the holder's icon field and the caption in pageName. No click listener is set here.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

public class Pic1Type11Template {

	public static View getPic1Type11(View convertView, Items items, LayoutInflater inflater, boolean onlyWiFiNoPic, Context context) {
		AdapterUtils.GroupStyle1ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.GroupStyle1ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type11, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.GroupStyle1ViewHolder) {
				holder = (AdapterUtils.GroupStyle1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.GroupStyle1ViewHolder();
				convertView = inflater.inflate(R.layout.template_pic1_type11, null);
				initView(holder, convertView);
			}
		}
		NewsItem mItem = (NewsItem) items.getItems_sub().get(0);

		// The width and height come from ImageUtils' single-image size for this context and are
		// applied as LinearLayout parameters, so the image view's parent must be a LinearLayout.
		// The cover is loaded with the caller's only-WiFi flag.
		int width = ImageUtils.getSingImageWidth(context);
		int height = ImageUtils.getSingImageHeight(context);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
		holder.icon.setLayoutParams(layout);
		ImageUtils.loadBitmapOnlyWifi(mItem.getCover(), holder.icon, onlyWiFiNoPic);
		holder.pageName.setText(mItem.getTitle());
		
		return convertView;
	}
	
	private static void initView(AdapterUtils.GroupStyle1ViewHolder holder, View convertView) {
		holder.icon = (ImageView) convertView.findViewById(R.id.pic1_type11_img);
		holder.pageName = (TextView) convertView.findViewById(R.id.pic1_type11_text);
		convertView.setTag(holder);
	}
}
