/*
 * Builds a template_base_type4 row that reuses AdapterUtils.BaseType2ViewHolder and maps its
 * fields onto this layout's ids. The row has two bottom bars. Without a cover, the base_type4 bar
 * carries the comment count. With a cover, the image and the base_type5 bar are shown and the
 * count goes to that bar instead. Clicks open the entry through NewsListItemClickListener.
 */
package com.gartefen.activity.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 展示图片、标题、地点和评论数；无图时使用另一种底栏
 */
public class BaseType4Template {
	/**
	 * 本地
	 * @param convertView
	 * @param item
	 * @param flater
	 * @param onlyWifi
	 * @param context
	 * @return
	 */
	@SuppressLint("InflateParams")
	public static View getBaseType4View(View convertView, Items item,
			LayoutInflater flater,boolean onlyWifi,final Context context) {
		AdapterUtils.BaseType2ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseType2ViewHolder();
			convertView = flater.inflate(
					R.layout.template_base_type4, null);
			initView(holder, convertView);
		} else {
			// Any tag that is a BaseType2ViewHolder passes this check, and any other tag leads to
			// a fresh inflate of the type4 layout.
			Object object = convertView.getTag();
			if(object instanceof AdapterUtils.BaseType2ViewHolder){
				holder = (AdapterUtils.BaseType2ViewHolder) object;
			}else{
				holder = new AdapterUtils.BaseType2ViewHolder();
				convertView = flater.inflate(
						R.layout.template_base_type4, null);
				initView(holder, convertView);
			}
		}
		NewsItem newsItem = (NewsItem) item.getItems_sub().get(0);
		String imgUrl = newsItem.getCover();
		
		// No cover: the image and the base_type5 bar are hidden, and the base_type4 bar shows the
		// comment count in mCount and read-count text in mTime.
		if(CheckUtils.isEmptyStr(imgUrl)){
			holder.backImg.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.mImgLayout.setVisibility(View.GONE);
			AdapterUtils.showCommentCountView(newsItem.getNums(), holder.mCount);
						holder.mTime.setText("6758");
		}else {
			holder.layout.setVisibility(View.GONE);
			holder.mImgLayout.setVisibility(View.VISIBLE);
			holder.mDate.setText("6758");
			// In this template mFlag is the base_type5 comment-count view, so the count shows in
			// the bar that sits with the image.
			AdapterUtils.showCommentCountView(newsItem.getNums(), holder.mFlag);
			holder.backImg.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(imgUrl, holder.backImg, onlyWifi);
		}
		
		
		holder.mDesc.setText("北京市人民政府办公厅");
		holder.mTitle.setText(newsItem.getTitle());
		
		ImageUtils.loadBitmapOnlyWifi("", holder.mAudioPic, onlyWifi);
		convertView.setOnClickListener(new NewsListItemClickListener(context,null, newsItem.getId(),newsItem.getType(),newsItem.getTagid(),newsItem.getRedirect_url(),newsItem));
		return convertView;
	}

	/**
	 * The mapping here: mAudioPic is the top icon, mDesc the location name, mTime the type4 read
	 * count, mFlag and mDate the type5 comment and read counts, and layout and mImgLayout the
	 * type4 and type5 bottom bars.
	 */
	private static void initView(AdapterUtils.BaseType2ViewHolder holder,View convertView) {
		holder.backImg = (ImageView) convertView.findViewById(R.id.base_type4_img);
		holder.mAudioPic = (ImageView) convertView.findViewById(R.id.base_type4_top_icon);
		holder.mTitle = (TextView) convertView.findViewById(R.id.base_type4_title);
		holder.mDesc = (TextView) convertView.findViewById(R.id.base_type4_loc_name);
		holder.mCount = (TextView) convertView.findViewById(R.id.base_type4_comment_count);
		holder.mTime = (TextView) convertView.findViewById(R.id.base_type4_read_count);
		
		holder.mFlag = (TextView) convertView.findViewById(R.id.base_type5_comment_count);
		holder.mDate = (TextView) convertView.findViewById(R.id.base_type5_read_count);
		
		holder.layout = (RelativeLayout) convertView.findViewById(R.id.base_type4_bottom);
		holder.mImgLayout = (RelativeLayout) convertView.findViewById(R.id.base_type5_bottom);
		convertView.setTag(holder);
	}
}
