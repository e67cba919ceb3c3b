/*
 * Binds the first sub-item of an Items group to a row built around one full-width picture, with a
 * title, a top flag, a location line, a comment count and a read count, and makes the whole row
 * open that item. getPic1Type9 reuses a recycled row only when its tag is a BaseType2ViewHolder.
 * Otherwise it inflates the layout, and initView caches the views in a new holder set as the tag.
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

public class Pic1Type9Template {

	public static View getPic1Type9(View convertView , Items items , LayoutInflater inflater ,boolean isOnlyWifi,Context context){
		AdapterUtils.BaseType2ViewHolder holder = null ;	//一个大图，标题、标签与多行文字
		if(convertView == null){
			holder = new AdapterUtils.BaseType2ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic1_type9, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			if(obj instanceof AdapterUtils.BaseType2ViewHolder){
				holder = (AdapterUtils.BaseType2ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.BaseType2ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic1_type9, null) ;
				initView(holder , convertView );
			}
		}
		
		// Requires a non-null items with at least one sub-item.
		NewsItem item = (NewsItem) items.getItems_sub().get(0) ;
		
		int width = ImageUtils.getTopImageWidth(context) ;
		int height = ImageUtils.getTopImageHeight(context) ;
		// The picture gets the same top-image size that Pic1Type2Template and Pic1Type3Template
		// use. Because these are RelativeLayout params, its parent in template_pic1_type9 must be
		// a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width , height) ;
		holder.backImg.setLayoutParams(params);
		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.backImg , isOnlyWifi) ;
		AdapterUtils.showCommentCountView(item.getNums() , holder.mCount );
		holder.mTitle.setText(item.getTitle());
		holder.mFlag.setText("突发");
		holder.mDesc.setText("北京市人民政府办公厅");
		holder.mTime.setText("6758");
		
		// A new listener on each bind replaces the one left on a recycled row.
		View.OnClickListener listener = new NewsListItemClickListener(context, null, item.getId(), item.getType(), item.getTagid(), item.getRedirect_url(),item);
		convertView.setOnClickListener(listener );
		return convertView ;
	}
	
	private static void initView(AdapterUtils.BaseType2ViewHolder holder , View convertView ){
		holder.backImg = (ImageView) convertView.findViewById(R.id.pic1_type9_pic) ;
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type9_title) ;
		holder.mDesc = (TextView) convertView.findViewById(R.id.pic1_type9_loc_name) ;
		holder.mCount = (TextView) convertView.findViewById(R.id.pic1_type9_comment_count) ;
		holder.mTime = (TextView) convertView.findViewById(R.id.pic1_type9_read_count) ;
		holder.mFlag = (TextView) convertView.findViewById(R.id.pic1_type9_top_name) ;
		convertView.setTag(holder);
	}
}
