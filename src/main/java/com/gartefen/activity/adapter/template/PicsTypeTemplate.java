/*
 * Builds a picture-gallery row: title, description, picture count, comment count, and a stack of
 * image rows laid out from the last character of the item's style. That digit, from 1 to 6, picks
 * a fixed pattern of single-image and two-image rows. It also consumes media entries in order, so
 * the row count does not depend on how many media exist. Image rows are inflated anew on every
 * bind after the container is cleared. Missing media show a placeholder and open the gallery at
 * order "0".
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.PictureItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.util.List;

public class PicsTypeTemplate {

	public static View getPicsType(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		AdapterUtils.PicsTypeViewHolder holder;
		// The row is reused only when its tag is a PicsTypeViewHolder. Any other recycled view is
		// replaced by a freshly inflated layout.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.template_pics_type, null);
			holder=new AdapterUtils.PicsTypeViewHolder();
			initView(holder,convertView);
		}else{
			Object obj=convertView.getTag();
			if(obj instanceof AdapterUtils.PicsTypeViewHolder){
				holder=(AdapterUtils.PicsTypeViewHolder)obj;
			}else{
				convertView=inflater.inflate(R.layout.template_pics_type, null);
				holder=new AdapterUtils.PicsTypeViewHolder();
				initView(holder,convertView);
			}
		}
		
		// Only the first sub-item is shown; an empty `items_sub` throws IndexOutOfBoundsException.
		NewsItem item=(NewsItem)items.getItems_sub().get(0);
		
		holder.title.setText(item.getTitle());
		// Tapping the title or the description opens the item with order "0", the same value used
		// for missing images.
		holder.title.setOnClickListener(new PictureItemClickListener(context,item,"0"));
		holder.description.setText(item.getDescription());
		holder.description.setOnClickListener(new PictureItemClickListener(context,item,"0"));
		holder.imgCounts.setText(item.getPic_num());
		AdapterUtils.showCommentCountView(item.getNums(), holder.commentCount);
		// The image rows below are added on every bind, so without clearing, a recycled view would
		// keep stacking rows from earlier items.
		holder.imgsLayout.removeAllViews();
		List<Media> medias=item.getMedias();
		if(medias!=null)medias.size();
		// The style must be non-empty and end in a digit. For example, a style ending in "5" gives
		// `type_size` "5" and `int_type` 5. An empty style makes `substring(-1, 0)` throw, and a
		// non-digit ending makes `Integer.valueOf` throw NumberFormatException.
		String type_size=item.getStyle().substring(item.getStyle().length()-1, item.getStyle().length());
		int int_type=Integer.valueOf(type_size);
		// Each case uses media indices 0 through n-1 in order. For example, 5 gives a double row
		// (0,1), a single row (2), then a double row (3,4), so five images. Any value outside 1 to
		// 6 adds no image rows.
		switch (int_type) {
		case 1:
			holder.imgsLayout.addView(getSingleView(context,item,getMedia(medias, 0),inflater,isOnlyWifi));
			break;
		case 2:
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 0),getMedia(medias, 1),inflater,isOnlyWifi));
			break;
		case 3:
			holder.imgsLayout.addView(getSingleView(context,item,getMedia(medias, 0),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 1),getMedia(medias, 2),inflater,isOnlyWifi));
			break;
		case 4:
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 0),getMedia(medias, 1),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 2),getMedia(medias, 3),inflater,isOnlyWifi));
			break;
		case 5:
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 0),getMedia(medias, 1),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getSingleView(context,item,getMedia(medias, 2),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 3),getMedia(medias, 4),inflater,isOnlyWifi));
			break;
		case 6:
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 0),getMedia(medias, 1),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 2),getMedia(medias, 3),inflater,isOnlyWifi));
			holder.imgsLayout.addView(getDoubleView(context,item,getMedia(medias, 4),getMedia(medias, 5),inflater,isOnlyWifi));
			break;
		default:
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Tagging the view with the holder is what the reuse check in `getPicsType` looks for.
	 */
	private static void initView(AdapterUtils.PicsTypeViewHolder holder,View convertView){
		holder.title=(TextView)convertView.findViewById(R.id.pics_type_title);
		holder.description=(TextView)convertView.findViewById(R.id.pics_type_abstract);
		holder.imgCounts=(TextView)convertView.findViewById(R.id.pics_type_imgs_count);
		holder.commentCount=(TextView)convertView.findViewById(R.id.pics_type_comment_count);
		holder.imgsLayout=(LinearLayout)convertView.findViewById(R.id.pics_type_imgs_layout);
		convertView.setTag(holder);
	}
	
	/**
	 * Returns null for a null list or an index past the end, so a style digit larger than the
	 * media count yields placeholders instead of an exception. For example, with 2 media and style
	 * 4, indices 2 and 3 return null. Negative positions are not checked; every caller passes 0 to
	 * 5.
	 */
	private static Media getMedia(List<Media> medias,int position){
		if(medias!=null&&position<medias.size()){
			return medias.get(position);
		}
		return null;
	}
	
	/**
	 * 显示2张图片
	 */
	private static View getDoubleView(Context context,final NewsItem item,Media media1,Media media2,LayoutInflater inflater,boolean isOnlyWifi){
		// Both ImageViews share one LayoutParams instance sized from
		// `getBothImageWidth`/`getBothImageHeight`, which take no context, unlike the single-image
		// sizes.
		View view=inflater.inflate(R.layout.template_pics_double, null);
		ImageView pic1=(ImageView)view.findViewById(R.id.pics_double_img1);
		ImageView pic2=(ImageView)view.findViewById(R.id.pics_double_img2);
		//设置图片显示的宽高
		int width=ImageUtils.getBothImageWidth();
		int height=ImageUtils.getBothImageHeight();
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(width, height);
		pic1.setLayoutParams(layout);
		pic2.setLayoutParams(layout);
		// A null media loads an empty URL so the placeholder resource is shown, and the click
		// opens order "0" rather than a media-specific order.
		if(media1!=null){
			ImageUtils.loadBitmapOnlyWifi(media1.getImg_url(), pic1,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
			pic1.setOnClickListener(new PictureItemClickListener(context,item, media1.getOrder()));
		}else{
			ImageUtils.loadBitmapOnlyWifi("", pic1,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
			pic1.setOnClickListener(new PictureItemClickListener(context, item, "0"));
		}
		if(media2!=null){
			ImageUtils.loadBitmapOnlyWifi(media2.getImg_url(), pic2,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
			pic2.setOnClickListener(new PictureItemClickListener(context, item, media2.getOrder()));
		}else{
			ImageUtils.loadBitmapOnlyWifi("", pic2,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
			pic2.setOnClickListener(new PictureItemClickListener(context, item, "0"));
		}
		
		return view;
	}
	
	/**
	 * 显示单张图片
	 */
	private static View getSingleView(Context context,final NewsItem item,Media media,LayoutInflater inflater,boolean isOnlyWifi){
		// The single image uses the context-based top-image size and a different placeholder
		// resource from the two-image rows.
		View view=inflater.inflate(R.layout.template_pics_one, null);
		ImageView pic=(ImageView)view.findViewById(R.id.pics_one_img);
		//设置图片显示的宽高
		int width=ImageUtils.getTopImageWidth(context);
		int height=ImageUtils.getTopImageHeight(context);
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(width, height);
		pic.setLayoutParams(layout);
		if(media!=null){
			ImageUtils.loadBitmapOnlyWifi(media.getImg_url(), pic,isOnlyWifi,R.drawable.pic_default_top_picture);
			pic.setOnClickListener(new PictureItemClickListener(context,item, media.getOrder()));
		}else{
			ImageUtils.loadBitmapOnlyWifi("", pic,isOnlyWifi,R.drawable.pic_default_top_picture);
			pic.setOnClickListener(new PictureItemClickListener(context, item, "0"));
		}
		return view;
	}

}
