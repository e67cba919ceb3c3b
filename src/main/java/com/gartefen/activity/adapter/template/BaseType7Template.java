/*
 * Binds a list row for a single posted message, showing the author name, the text, the time, and a
 * status shown as an icon plus a colored label. getBaseType7View reuses the row if its tag holds a
 * Pic2Type1ViewHolder. Otherwise it inflates the layout and has initView cache the five child
 * views in a new holder set as the tag. The first sub-item then supplies all the data and the
 * row's click target.
 */
package com.gartefen.activity.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.ralretra.activity.R;

public class BaseType7Template {
	@SuppressLint("ResourceAsColor")
	public static View getBaseType7View(View convertView, Items mNewspaperItems, LayoutInflater inflater, Context mContext) {
		AdapterUtils.Pic2Type1ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.Pic2Type1ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type7, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic2Type1ViewHolder) {
				holder = (AdapterUtils.Pic2Type1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic2Type1ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type7, null);
				initView(holder, convertView);
			}
		}

		NewsItem item = (NewsItem) mNewspaperItems.getItems_sub().get(0);
		String name = item.getAuthor();
		// A null author shows a fixed anonymous-user placeholder instead of an empty name.
		if(name == null) {
			holder.name.setText("匿名网友");
		} else {
			holder.name.setText(name);
		}
		holder.content.setText(item.getTitle());
		holder.time.setText(item.getTime());
		// The status code picks the icon and the label color: codes 0 and 2 share the gray look, 1
		// gets red and 3 gets green. The code must be non-null, since equals is called on it. Any
		// other value changes neither icon nor color, so a recycled row keeps the ones it last
		// showed.
		if (item.getStatus_code().equals("0")) {
			Bitmap ivbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weishenhe); //未审核：0
			holder.ivhuifu.setImageBitmap(ivbitmap);
			holder.txhuifu.setTextColor(mContext.getResources().getColor(R.color.zuixin_weishenhe_gray));
		} else if (item.getStatus_code().equals("1")) { //已审核：1
			Bitmap ivbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yishenhe);
			holder.ivhuifu.setImageBitmap(ivbitmap);
			holder.txhuifu.setTextColor(mContext.getResources().getColor(R.color.zuixin_yishenhe_red));
		} else if (item.getStatus_code().equals("2")) {
			Bitmap ivbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weishenhe); //未回复：2
			holder.ivhuifu.setImageBitmap(ivbitmap);
			holder.txhuifu.setTextColor(mContext.getResources().getColor(R.color.zuixin_weishenhe_gray));
		} else if (item.getStatus_code().equals("3")) {
			Bitmap ivbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yihuifu); //已回复:3
			holder.ivhuifu.setImageBitmap(ivbitmap);
			holder.txhuifu.setTextColor(mContext.getResources().getColor(R.color.zuixin_yhf_text_green));
		}
		
		// The label text comes from the status name for every code, so the wording and the icon
		// and color are driven by separate fields of the item.
		holder.txhuifu.setText(item.getStatus_name());
		
		convertView.setOnClickListener(new NewsListItemClickListener(mContext, null, item.getId(), item.getType(), item.getTagid(),item.getRedirect_url(),item));
		return convertView;
	}

	private static void initView(AdapterUtils.Pic2Type1ViewHolder holder, View convertView) {
		holder.name = (TextView) convertView.findViewById(R.id.wlwz_name);
		holder.content = (TextView) convertView.findViewById(R.id.wlwz_content);
		holder.time = (TextView) convertView.findViewById(R.id.wlwz_time);
		holder.txhuifu = (TextView) convertView.findViewById(R.id.wlwz_txhuifu);
		holder.ivhuifu = (ImageView) convertView.findViewById(R.id.wlwz_ishuifu);

		convertView.setTag(holder);
	}
}
