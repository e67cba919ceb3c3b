/*
 * Binds the first sub-item of an Items group to a row with a title, a single sized picture, a
 * comment count and video markers, and makes the whole row open that item. It uses
 * Pic2Type1ViewHolder, which Pic2Type1Template also uses. initView here fills only rLayout,
 * title1, pic1, title2, video1 and time1, so the other holder fields stay null on rows built here.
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

public class Pic1Type8Template {

	public static View getPic1Type8(View convertView , Items items , LayoutInflater inflater ,boolean isOnlyWifi,Context context){
		AdapterUtils.Pic2Type1ViewHolder holder = null ;	//暂时用这个
		if(convertView == null){
			holder = new AdapterUtils.Pic2Type1ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic1_type8, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			if(obj instanceof AdapterUtils.Pic2Type1ViewHolder){
				holder = (AdapterUtils.Pic2Type1ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.Pic2Type1ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic1_type8, null) ;
				initView(holder , convertView );
			}
		}
		
		// Requires a non-null items with at least one sub-item; an empty list throws
		// IndexOutOfBoundsException.
		NewsItem item = (NewsItem) items.getItems_sub().get(0) ;
		holder.title1.setText(item.getTitle());
		int width = ImageUtils.getSingImageWidth(context) ;
		int height = ImageUtils.getPicImageHeight(context) ;
		// The outer layout gets LinearLayout params and the picture gets RelativeLayout params, so
		// their parents in template_pic1_type8 must be a LinearLayout and a RelativeLayout. Both
		// use the same width and height.
		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(width , height) ;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width , height) ;
		holder.rLayout.setLayoutParams(rParams);
		holder.pic1.setLayoutParams(params);
		holder.pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.pic1 , isOnlyWifi) ;
		
		// In this layout title2 holds the comment count, not a second title.
		AdapterUtils.showCommentCountView(item.getNums() , holder.title2);
		// The item's media list goes to AdapterUtils together with video1 and time1.
		AdapterUtils.showMediasView(item.getMedias(), holder.video1, holder.time1,null);
		
		View.OnClickListener listener = new NewsListItemClickListener(context, null, item.getId(), item.getType(), item.getTagid(), item.getRedirect_url() ,item);
		convertView.setOnClickListener(listener );
		return convertView ;
	}
	
	private static void initView(AdapterUtils.Pic2Type1ViewHolder holder , View convertView ){
		holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type8_top) ;
		holder.title1 = (TextView) convertView.findViewById(R.id.pic1_type8_title) ;
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic1_type8_pic) ;
		holder.title2 = (TextView) convertView.findViewById(R.id.pic1_type8_comment_count) ;
		holder.video1 = (ImageView) convertView.findViewById(R.id.pic1_type8_video_pic) ;
		holder.time1 = (TextView) convertView.findViewById(R.id.pic1_type8_video_time) ;
		convertView.setTag(holder);
	}
}
