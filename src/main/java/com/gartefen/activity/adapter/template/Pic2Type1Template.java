/*
 * Binds the first two sub-items of an Items group side by side, each as a title, a picture sized
 * for a two-across row, and video markers. Each half, layout1 and layout2, gets its own click
 * listener, so a tap opens the item shown in that half; the row itself gets none. getPic2Type1
 * reuses a recycled row only when its tag is a Pic2Type1ViewHolder. Otherwise it inflates the
 * layout and lets initView cache all ten views.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

public class Pic2Type1Template {

	public static View getPic2Type1(View convertView , Items items , LayoutInflater inflater ,boolean isOnlyWifi,Context context){
		AdapterUtils.Pic2Type1ViewHolder holder = null ;	//两个版块带title与视频
		if(convertView == null){
			holder = new AdapterUtils.Pic2Type1ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic2_type1, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			if(obj instanceof AdapterUtils.Pic2Type1ViewHolder){
				holder = (AdapterUtils.Pic2Type1ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.Pic2Type1ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic2_type1, null) ;
				initView(holder , convertView );
			}
		}
		
		// Requires at least two sub-items. With only one, get(1) throws IndexOutOfBoundsException,
		// and any entries past the second are not shown.
		NewsItem item1 = (NewsItem) items.getItems_sub().get(0) ;
		NewsItem item2 = (NewsItem) items.getItems_sub().get(1) ;
		holder.title1.setText(item1.getTitle());
		holder.title2.setText(item2.getTitle());
		int width = ImageUtils.getBothImageWidth() ;
		int height = ImageUtils.getBothImageHeight() ;
		// Both pictures share one params object, so they are laid out at the same size and a later
		// change to it would resize both. RelativeLayout params mean each picture's parent must be
		// a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width , height) ;
		holder.pic1.setLayoutParams(params);
		holder.pic2.setLayoutParams(params);
		ImageUtils.loadBitmapOnlyWifi(item1.getCover(), holder.pic1 , isOnlyWifi) ;
		ImageUtils.loadBitmapOnlyWifi(item2.getCover(), holder.pic2 , isOnlyWifi) ;
		// Each item's media list goes to AdapterUtils with that half's own video icon and time
		// view.
		AdapterUtils.showMediasView(item1.getMedias(), holder.video1, holder.time1,null);
		AdapterUtils.showMediasView(item2.getMedias(), holder.video2, holder.time2,null);
		
		// Listeners are replaced on each bind, so on a recycled row each half opens the item just
		// bound to it.
		holder.layout1.setOnClickListener(new NewsListItemClickListener(context, null, item1.getId(), item1.getType(), item1.getTagid(), item1.getRedirect_url(),item1));
		holder.layout2.setOnClickListener(new NewsListItemClickListener(context, null, item2.getId(), item2.getType(), item2.getTagid(), item2.getRedirect_url(),item2));
		return convertView ;
	}
	
	private static void initView(AdapterUtils.Pic2Type1ViewHolder holder , View convertView ){
		holder.layout1 = (LinearLayout) convertView.findViewById(R.id.pic2_type1_layout1) ;
		holder.layout2 = (LinearLayout) convertView.findViewById(R.id.pic2_type1_layout2) ;
		holder.title1 = (TextView) convertView.findViewById(R.id.pic2_type1_title1) ;
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic2_type1_pic1) ;
		holder.title2 = (TextView) convertView.findViewById(R.id.pic2_type1_title2) ;
		holder.pic2 = (ImageView) convertView.findViewById(R.id.pic2_type1_pic2) ;
		holder.video1 = (ImageView) convertView.findViewById(R.id.pic2_type1_video_pic1) ;
		holder.video2 = (ImageView) convertView.findViewById(R.id.pic2_type1_video_pic2) ;
		holder.time1 = (TextView) convertView.findViewById(R.id.pic2_type1_video_time1) ;
		holder.time2 = (TextView) convertView.findViewById(R.id.pic2_type1_video_time2) ;
		convertView.setTag(holder);
	}
}
