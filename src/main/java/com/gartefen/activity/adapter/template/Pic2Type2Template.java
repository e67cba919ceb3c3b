/*
 * Binds the first two sub-items of an Items group side by side as title-and-picture halves, with
 * no comment counts or video markers. Each half, layout1 and layout2, gets its own click listener
 * that opens the item shown there. getPic2Type2 reuses a recycled row only when its tag is a
 * Pic2Type2ViewHolder. Otherwise it inflates template_pic2_type2, and initView caches six views in
 * a new holder.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

public class Pic2Type2Template {

	public static View getPic2Type2(View convertView , Items items , LayoutInflater inflater ,boolean isOnlyWifi,Context context){
		AdapterUtils.Pic2Type2ViewHolder holder = null ;	//两个版块带title与图
		if(convertView == null){
			holder = new AdapterUtils.Pic2Type2ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic2_type2, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			if(obj instanceof AdapterUtils.Pic2Type2ViewHolder){
				holder = (AdapterUtils.Pic2Type2ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.Pic2Type2ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic2_type2, null) ;
				initView(holder , convertView );
			}
		}
		
		// Requires at least two sub-items; with fewer, get(0) or get(1) throws
		// IndexOutOfBoundsException, and entries past the second are not shown.
		NewsItem item1 = (NewsItem) items.getItems_sub().get(0) ;
		NewsItem item2 = (NewsItem) items.getItems_sub().get(1) ;
		holder.title1.setText(item1.getTitle());
		holder.title2.setText(item2.getTitle());
		
		int width = ImageUtils.getBothImageWidth() ;
		int height = ImageUtils.getBothImageHeight() ;
		// Both pictures share this one params object and so get the same two-across size. Their
		// parents must be RelativeLayouts for these params to apply.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width , height) ;
		holder.pic1.setLayoutParams(params);
		holder.pic2.setLayoutParams(params);
		ImageUtils.loadBitmapOnlyWifi(item1.getCover(), holder.pic1 , isOnlyWifi) ;
		ImageUtils.loadBitmapOnlyWifi(item2.getCover(), holder.pic2 , isOnlyWifi) ;
		
		// Listeners are replaced on each bind, so on a recycled row each half opens the item just
		// bound to it.
		holder.layout1.setOnClickListener(new NewsListItemClickListener(context, null, item1.getId(), item1.getType(), item1.getTagid(), item1.getRedirect_url(),item1));
		holder.layout2.setOnClickListener(new NewsListItemClickListener(context, null, item2.getId(), item2.getType(), item2.getTagid(), item2.getRedirect_url(),item2));
		return convertView ;
	}
	
	private static void initView(AdapterUtils.Pic2Type2ViewHolder holder , View convertView ){
		holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.pic2_type2_layout1) ;
		holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.pic2_type2_layout2) ;
		holder.title1 = (TextView) convertView.findViewById(R.id.pic2_type2_title1) ;
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic2_type2_pic1) ;
		holder.title2 = (TextView) convertView.findViewById(R.id.pic2_type2_title2) ;
		holder.pic2 = (ImageView) convertView.findViewById(R.id.pic2_type2_pic2) ;
		convertView.setTag(holder);
	}
}
