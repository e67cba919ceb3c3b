/*
 * Binds the first sub-item of an Items group to a one-picture list row that shows a large cover, a
 * title and a comment count, and makes the whole row open that item on click. getPic1Type2 reuses
 * a recycled row only when its tag holds the holder that initView stored. Otherwise it inflates a
 * fresh layout. It then fills every view on each call.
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
import com.gartefen.entry.Num;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.util.List;

public class Pic1Type2Template {

	public static View getPic1Type2(View convertView , Items items , LayoutInflater inflater ,boolean isOnlyWifi,Context context){
		AdapterUtils.BaseType3ViewHolder holder = null ;	//图,标题，右上角评论
		if(convertView == null){
			holder = new AdapterUtils.BaseType3ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic1_type2, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			// A recycled row whose tag is another holder type was built by a different template,
			// so its layout lacks these ids; a new one is inflated instead of casting.
			if(obj instanceof AdapterUtils.BaseType3ViewHolder){
				holder = (AdapterUtils.BaseType3ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.BaseType3ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic1_type2, null) ;
				initView(holder , convertView );
			}
		}
		
		// Requires a non-null items whose sub-item list has at least one entry; an empty list
		// throws IndexOutOfBoundsException.
		NewsItem item = (NewsItem) items.getItems_sub().get(0) ;
		List<Num> nums = item.getNums() ;
		AdapterUtils.showCommentCountView(nums , holder.count );
		
		holder.title.setText(item.getTitle());
		
		int width = ImageUtils.getTopImageWidth(context) ;
		int height = ImageUtils.getTopImageHeight(context) ;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width , height) ;
		holder.pic.setLayoutParams(layout);
		holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// An empty or missing cover starts no load.
		if(!CheckUtils.isEmptyStr(item.getCover())){
			ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.pic , isOnlyWifi) ;
		}
		
		View.OnClickListener listener = new NewsListItemClickListener(context, null, item.getId(), item.getType(), item.getTagid(), item.getRedirect_url(),item);
		// Setting a new listener on each bind replaces the one a recycled row carried, so a click
		// opens the item just bound.
		convertView.setOnClickListener(listener );
		return convertView ;
	}
	
	private static void initView(AdapterUtils.BaseType3ViewHolder holder , View convertView ){
		holder.pic = (ImageView) convertView.findViewById(R.id.pic1_type2_image) ;
		holder.count = (TextView) convertView.findViewById(R.id.pic1_type2_count) ;
		holder.title = (TextView) convertView.findViewById(R.id.pic1_type2_title) ;
		convertView.setTag(holder);
	}
}
