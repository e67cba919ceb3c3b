/*
 * Builds or reuses one list row that shows a news item's title, either its publish date or its
 * comment count, and up to three thumbnails side by side. A recycled view is kept only if its tag
 * holds a Pic3Type1ViewHolder; otherwise a fresh layout is inflated and `initView` binds and tags
 * a new holder. Each call resets every image to the placeholder before loading, because a recycled
 * row still shows the previous item's pictures.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsItem;
import com.gartefen.entry.Num;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.util.List;

public class Pic3Type1Template {
	public static View getPic3Type1(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		AdapterUtils.Pic3Type1ViewHolder holder;
		// A recycled view tagged by another template has a different holder type and lacks these
		// view ids, so it is thrown away and a new layout is inflated instead.
		if(convertView==null){
			holder=new AdapterUtils.Pic3Type1ViewHolder();
			convertView=inflater.inflate(R.layout.template_pic3_type1, null);
			initView(holder,convertView);
		}else{
			Object obj=convertView.getTag();
			if(obj instanceof AdapterUtils.Pic3Type1ViewHolder){
				holder=(AdapterUtils.Pic3Type1ViewHolder)obj;
			}else{
				holder=new AdapterUtils.Pic3Type1ViewHolder();
				convertView=inflater.inflate(R.layout.template_pic3_type1, null);
				initView(holder,convertView);
			}
		}
		
		// Only the first entry of `items_sub` is rendered, and it is cast to `NewsItem`; an empty
		// list throws IndexOutOfBoundsException.
		NewsItem item=(NewsItem) items.getItems_sub().get(0);
		// The literal comes first in the style check below, so a null style falls into the
		// comment-count branch rather than throwing.
		String style=item.getStyle();
		holder.mTitle.setText(item.getTitle());
		//判断显示评论数还是发布时间
		if("list_pic3_type2".equals(style)){
			AdapterUtils.showDateView(item.getTime_style(), item.getTime(), holder.mDate);
			holder.mCount.setVisibility(View.GONE);
			holder.mDate.setVisibility(View.VISIBLE);
		}else{
			holder.mCount.setVisibility(View.VISIBLE);
			holder.mDate.setVisibility(View.GONE);
			List<Num> nums=item.getNums();
			AdapterUtils.showCommentCountView(nums, holder.mCount);
		}
		
		//设置图片的大小
		int photoW = ImageUtils.getMulImageWidth(context);
		int photoH = ImageUtils.getMulImagHeight(context);
		// The left image has no margin, and the middle and right images share params with a
		// 26-pixel left margin, so the three sit evenly spaced at the same size.
		LinearLayout.LayoutParams layoutLeft = new LinearLayout.LayoutParams(
				photoW, photoH);
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(photoW, photoH);
		layout.setMargins(26, 0, 0, 0);
		holder.mImg1.setLayoutParams(layoutLeft);
		holder.mImg2.setLayoutParams(layout);
		holder.mImg3.setLayoutParams(layout);
		holder.mImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.mImg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.mImg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder is set first so that image slots with no matching media entry do not
		// keep the previous row's bitmap.
		holder.mImg1.setImageResource(R.drawable.pic_default);
		holder.mImg2.setImageResource(R.drawable.pic_default);
		holder.mImg3.setImageResource(R.drawable.pic_default);
		
		List<Media> medias=item.getMedias();
		// Media beyond index 2 are ignored. With two media, for example, only the left and middle
		// images load and the right one keeps the placeholder.
		if(CheckUtils.isNoEmptyList(medias)){
			int size=medias.size();
			for(int i=0;i<size;i++){
				if(i==0){
					ImageUtils.loadBitmapOnlyWifi(medias.get(0).getImg_url(), holder.mImg1,isOnlyWifi);
				}else if(i==1){
					ImageUtils.loadBitmapOnlyWifi(medias.get(1).getImg_url(), holder.mImg2,isOnlyWifi);
				}else if(i==2){
					ImageUtils.loadBitmapOnlyWifi(medias.get(2).getImg_url(), holder.mImg3,isOnlyWifi);
				}
			}
		}
		
		// A new listener is set on every bind, replacing the one left from the previous item that
		// used this recycled view.
		convertView.setOnClickListener(new NewsListItemClickListener(context, null, item.getId(), item.getType(), item.getTagid(), item.getRedirect_url(), item));
		
		return convertView;
	}
	
	/**
	 * Setting the tag is what lets the reuse check in `getPic3Type1` recognise this view on later
	 * calls.
	 */
	private static void initView(AdapterUtils.Pic3Type1ViewHolder holder,View convertView){
		holder.mTitle=(TextView)convertView.findViewById(R.id.pic3_type1_title);
		holder.mCount=(TextView)convertView.findViewById(R.id.pic3_type1_count);
		holder.mDate=(TextView)convertView.findViewById(R.id.pic3_type1_date);
		holder.mImg1=(ImageView)convertView.findViewById(R.id.pic3_type1_left_img);
		holder.mImg2=(ImageView)convertView.findViewById(R.id.pic3_type1_middle_img);
		holder.mImg3=(ImageView)convertView.findViewById(R.id.pic3_type1_right_img);
		convertView.setTag(holder);
	}
}
