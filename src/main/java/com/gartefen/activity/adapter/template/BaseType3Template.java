/*
 * Builds a template_base_type3 row showing the first NewsItem's cover, title and first count
 * value, and opens the entry on click through NewsListItemClickListener.
 */
package com.gartefen.activity.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 展示图片、标题和数量
 */
public class BaseType3Template {
	/**
	 * 
	 * @param convertView
	 * @param item
	 * @param flater
	 * @param onlyWifi
	 * @param context
	 * @return
	 */
	@SuppressLint("InflateParams")
	public static View getBaseType3View(View convertView, Items item,
			LayoutInflater flater,boolean onlyWifi,final Context context) {
		AdapterUtils.BaseType3ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseType3ViewHolder();

			convertView = flater.inflate(
					R.layout.template_base_type3, null);
			initView(holder, convertView);
		} else {
			// A tag of another holder type means the view came from a different template, so a
			// fresh layout is inflated.
			Object object = convertView.getTag();
			if(object instanceof AdapterUtils.BaseType3ViewHolder){
				holder = (AdapterUtils.BaseType3ViewHolder) object;
			}else{
				holder = new AdapterUtils.BaseType3ViewHolder();

				convertView = flater.inflate(
						R.layout.template_base_type3, null);
				initView(holder, convertView);
			}
		}
		// getItems_sub() and getNums() must each have at least one element; the count comes from
		// the first Num whatever its nums_type, unlike showCommentCountView, which looks for type
		// "1".
		NewsItem newsItem = (NewsItem) item.getItems_sub().get(0);
		holder.title.setText(newsItem.getTitle());
		holder.count.setText(newsItem.getNums().get(0).getNums_num());
		ImageUtils.loadBitmapOnlyWifi(newsItem.getCover(), holder.pic, onlyWifi);
		convertView.setOnClickListener(new NewsListItemClickListener(context,null, newsItem.getId(),newsItem.getType(),newsItem.getTagid(),newsItem.getRedirect_url(),newsItem));
		return convertView;
	}

	/**
	 * Binds the three views of this layout and stores the holder as the view's tag for reuse.
	 */
	private static void initView(AdapterUtils.BaseType3ViewHolder holder,View convertView) {
		holder.title = (TextView) convertView.findViewById(R.id.base_type3_title);
		holder.count = (TextView) convertView.findViewById(R.id.base_type3_count);
		holder.pic = (ImageView) convertView.findViewById(R.id.base_type3_pic);
		convertView.setTag(holder);
	}
}
