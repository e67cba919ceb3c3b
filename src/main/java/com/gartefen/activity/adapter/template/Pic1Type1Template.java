/*
 * Binds a row that shows only one cover image at a uniform size and opens the item when clicked.
 * The row is reused when its tag is a Pic1Type1ViewHolder; otherwise it is inflated, and initView
 * caches the image view. The first sub-item supplies the cover and the click data.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 单图文列表,统一高度
 */
public class Pic1Type1Template {

	public static View getPic1Type1(View convertView, Items items, LayoutInflater inflater, boolean isOnlyWifi, Context mContext) {
		AdapterUtils.Pic1Type1ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.Pic1Type1ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type1, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic1Type1ViewHolder) {
				holder = (AdapterUtils.Pic1Type1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic1Type1ViewHolder();
				convertView = inflater.inflate(R.layout.template_pic1_type1, null);
				initView(holder, convertView);
			}
		}
		NewsItem mNewsItem = (NewsItem) items.getItems_sub().get(0);
		int width = ImageUtils.getSingImageWidth(mContext);
		int height = ImageUtils.getSingImageHeight(mContext);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
		// The 8dp top margin is converted to pixels for this device through DeviceParameter. The
		// uniform width and height from ImageUtils are set on every bind.
		layout.setMargins(0, DeviceParameter.dip2px(mContext, 8.0F), 0, 0);
		holder.backImg.setLayoutParams(layout);
		// CENTER_CROP fills the fixed box while keeping the image's aspect ratio, cropping
		// whatever overflows.
		holder.backImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// No load is started when CheckUtils reports the cover empty.
		if (!CheckUtils.isEmptyStr(mNewsItem.getCover())) {
			ImageUtils.loadBitmapOnlyWifi(mNewsItem.getCover(), holder.backImg, isOnlyWifi);
		}

		// The listener carries the current item's id, type, tag id and redirect address, replacing
		// the one a recycled row had.
		convertView.setOnClickListener(new NewsListItemClickListener(mContext, null, mNewsItem.getId(), mNewsItem.getType(), mNewsItem.getTagid(),
				mNewsItem.getRedirect_url(),mNewsItem));
		return convertView;
	}

	private static void initView(AdapterUtils.Pic1Type1ViewHolder holder, View convertView) {
		holder.backImg = (ImageView) convertView.findViewById(R.id.pic1_type1_img);
		convertView.setTag(holder);
	}

}
