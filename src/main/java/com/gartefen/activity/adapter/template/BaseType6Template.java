/*
 * Binds a list row that shows two news entries side by side, each with a title and a count, and
 * makes each half open its own entry. getBaseType6View reuses the passed row when its tag holds
 * this template's holder. Otherwise it inflates the layout and lets initView look up the child
 * views and store the holder as the tag. It then fills both halves from the first two sub-items.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.entry.Num;
import com.ralretra.activity.R;

public class BaseType6Template {

	
	public static View getBaseType6View(View convertView, Items newsList, LayoutInflater inflater, boolean onlyWiFiNoPic,Context mContext){
		AdapterUtils.BaseType6ViewHolder holder;
		if(convertView == null) {
			holder = new AdapterUtils.BaseType6ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type6, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if(obj instanceof AdapterUtils.BaseType6ViewHolder) {
				holder = (AdapterUtils.BaseType6ViewHolder) obj;
			} else {
				holder = new AdapterUtils.BaseType6ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type6, null);
				initView(holder, convertView);
			}
		}
		// The sub-item list must hold at least two entries, because indexes 0 and 1 are read
		// without a size check. Each entry must also carry at least one Num, whose first value
		// becomes its count.
		NewsItem item1 = (NewsItem)newsList.getItems_sub().get(0);
		NewsItem item2 = (NewsItem)newsList.getItems_sub().get(1);
		holder.title1.setText(item1.getTitle());
		Num mNum = (Num) item1.getNums().get(0);
		holder.count1.setText(mNum.getNums_num());
		holder.title2.setText(item2.getTitle());
		Num mNum2 = (Num) item2.getNums().get(0);
		holder.count2.setText(mNum2.getNums_num());
		// The listeners are replaced on every bind because the row is recycled; a listener left
		// over from an earlier bind would open the entry the row showed before.
		holder.layout1.setOnClickListener(new NewsListItemClickListener(mContext, null, item1.getId(), item1.getType(), item1.getTagid(),item1.getRedirect_url(),item1));
		holder.layout2.setOnClickListener(new NewsListItemClickListener(mContext,null, item2.getId(), item2.getType(), item2.getTagid(),item2.getRedirect_url(),item2));
		return convertView;
	}
	
	private static void initView(AdapterUtils.BaseType6ViewHolder holder, View convertView) {
		holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.base_type6_layout1);
		holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.base_type6_layout2);
		holder.title1 = (TextView) convertView.findViewById(R.id.base_type6_title1);
		holder.count1 = (TextView) convertView.findViewById(R.id.base_type6_count1);
		holder.title2 = (TextView) convertView.findViewById(R.id.base_type6_title2);
		holder.count2 = (TextView) convertView.findViewById(R.id.base_type6_count2);
		convertView.setTag(holder);
	}
}
