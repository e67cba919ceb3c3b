/*
 * Builds the row of layout template_base_type2 in two forms: one for a ReadingDoc audio entry and
 * one for an Items group whose first sub-entry is a NewsItem. Both recycle convertView through an
 * AdapterUtils.BaseType2ViewHolder kept as its tag, then fill title, description, date and cover
 * through AdapterUtils helpers and attach a click listener. The ReadingDoc row starts playback at
 * its list position through AudioManager, while the Items row opens the entry through
 * NewsListItemClickListener.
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
import com.gartefen.audio.AudioService;
import com.gartefen.entry.Items;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsItem;
import com.gartefen.entry.Num;
import com.gartefen.entry.ReadingDoc;
import com.gartefen.manager.AudioManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

import java.util.List;

/**
 *baseType2 --> 新闻 
 */
public class BaseType2Template {
	
	/**
	 * 音频列表项，点击播放
	 */
	@SuppressLint("InflateParams")
	public static View getBaseType2View(View convertView, final int position,ReadingDoc readingDoc,
			LayoutInflater flater,boolean onlyWifi,final Context context,boolean isCurrentUrl) {
		AdapterUtils.BaseType2ViewHolder holder;
		
		
		// On reuse this overload casts the tag without a check, so the convertView must come from
		// this same layout and holder.
		if (convertView == null) {
			holder = new AdapterUtils.BaseType2ViewHolder();
			convertView = flater.inflate(
					R.layout.template_base_type2, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.base_type2_layout);
			holder.backImg = (ImageView) convertView.findViewById(R.id.base_type2_img);
			holder.mTitle = (TextView) convertView.findViewById(R.id.base_type2_title);
			holder.mCount = (TextView) convertView.findViewById(R.id.base_type2_comment_count);
			holder.mDesc = (TextView) convertView.findViewById(R.id.base_type2_des);
			holder.mDate = (TextView) convertView.findViewById(R.id.base_type2_date);
			holder.mFlag = (TextView) convertView.findViewById(R.id.base_type2_comment_flag);
			
			holder.mAudioPic = (ImageView) convertView.findViewById(R.id.base_type2_audio_pic);
			holder.mVideoPic = (ImageView) convertView.findViewById(R.id.base_type2_video_pic);
			holder.mTime = (TextView) convertView.findViewById(R.id.base_type2_audio_time);
			holder.mImgLayout = (RelativeLayout) convertView.findViewById(R.id.base_type2_img_layout);
			holder.mAmplitude = (ImageView) convertView.findViewById(R.id.base_type2_amplitude);
			
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseType2ViewHolder) convertView.getTag();
			
		}
		
		
		readingDoc.getDocid();
		String imageUrl = readingDoc.getImg_url();
		String time = readingDoc.getTimes();
		String title = readingDoc.getTitle();
		readingDoc.getType();
		String description = readingDoc.getIntro();
		String date = readingDoc.getDate();

		
		// Audio rows always hide the comment flag and the comment count.
		holder.mFlag.setVisibility(View.GONE);
		holder.mCount.setVisibility(View.GONE);
		
		//当前条目正在播放时显示音量动画
		if (isCurrentUrl && AudioService.isPlaying()) {
			holder.mAmplitude.setVisibility(View.VISIBLE);
		}else {
			holder.mAmplitude.setVisibility(View.GONE);
		}
		
		//显示描述
		if(!CheckUtils.isEmptyStr(description)){
			holder.mDesc.setText(description);
		}else {
			// An empty description is written as "" so a recycled row does not keep the previous
			// text.
			holder.mDesc.setText("");
		}
		//显示title
			MLog.i("holder.mTitle="+title);
			AdapterUtils.showTitleView(title, holder.mTitle);
		
		
		//显示日期
		AdapterUtils.showDateView(date+" "+time, holder.mDate);
		//显示图片
		if(!CheckUtils.isEmptyStr(imageUrl)){
			holder.mImgLayout.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(imageUrl,
					holder.backImg, onlyWifi);
		}else {
			holder.mImgLayout.setVisibility(View.GONE);
		}
		
		//单条点击事件
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured as a final parameter, so each row plays the index it was
				// bound with.
				AudioManager.getInstance(context).play(position);
			}
		});
		
		return convertView;
	}
	@SuppressLint("InflateParams")
	public static View getBaseType2View(View convertView, Items items,
			LayoutInflater flater,boolean onlyWifi,final Context context) {
		AdapterUtils.BaseType2ViewHolder holder;
		
		
		if (convertView == null) {
			holder = new AdapterUtils.BaseType2ViewHolder();
			convertView = flater.inflate(
					R.layout.template_base_type2, null);
			initView(holder, convertView);
		} else {
			// The list may pass a view built by another template; a tag that is not this holder
			// type causes a fresh inflate instead of a bad cast.
			Object object = convertView.getTag();
			if(object instanceof AdapterUtils.BaseType2ViewHolder){
				holder = (AdapterUtils.BaseType2ViewHolder) object;
			}else{
				holder = new AdapterUtils.BaseType2ViewHolder();
				convertView = flater.inflate(
						R.layout.template_base_type2, null);
				initView(holder, convertView);
			}
		}
		
		
		
		// Only the first sub-entry is shown; the sub-list must be non-empty and its first element
		// a NewsItem.
		NewsItem newsItem = (NewsItem) items.getItems_sub().get(0);
		List<Num> nums = newsItem.getNums();
		List<Media> medias = newsItem.getMedias();
		String imageUrl = newsItem.getCover();
		
		
		//显示描述
		if(!CheckUtils.isEmptyStr(newsItem.getDescription())){
			holder.mDesc.setText(newsItem.getDescription());
		}else {
			holder.mDesc.setText("");
		}
		//显示title
		AdapterUtils.showTitleView(newsItem.getTime_style(), newsItem.getTitle(), holder.mTitle);
		
		//显示评论数
		AdapterUtils.showCommentCountView(nums, holder.mCount);
		
		
		//显示日期
		AdapterUtils.showDateView(newsItem.getTime_style(), newsItem.getTime(), holder.mDate);
		//显示图片
		if(!CheckUtils.isEmptyStr(imageUrl)){
			// The media icons and time label are only updated when a cover exists.
			holder.mImgLayout.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(newsItem.getCover(),
					holder.backImg, onlyWifi);
			//多媒体
			AdapterUtils.showMediasView(medias, holder.mVideoPic, holder.mTime, holder.mAudioPic);
		}else {
			holder.mImgLayout.setVisibility(View.GONE);
		}
		//单条点击事件
		convertView.setOnClickListener(new NewsListItemClickListener(context,null, newsItem.getId(),newsItem.getType(),newsItem.getTagid(),newsItem.getRedirect_url(),newsItem));
		
		// Hiding the date last overrides the visibility showDateView set, so this row never shows
		// its date.
		convertView.findViewById(R.id.base_type2_date).setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Looks up every holder field except mAmplitude and stores the holder as the view's tag.
	 */
	private  static void initView(AdapterUtils.BaseType2ViewHolder holder,View convertView){
		holder.layout = (RelativeLayout) convertView.findViewById(R.id.base_type2_layout);
		holder.backImg = (ImageView) convertView.findViewById(R.id.base_type2_img);
		holder.mTitle = (TextView) convertView.findViewById(R.id.base_type2_title);
		holder.mCount = (TextView) convertView.findViewById(R.id.base_type2_comment_count);
		holder.mDesc = (TextView) convertView.findViewById(R.id.base_type2_des);
		holder.mDate = (TextView) convertView.findViewById(R.id.base_type2_date);
		holder.mFlag = (TextView) convertView.findViewById(R.id.base_type2_comment_flag);
		
		holder.mAudioPic = (ImageView) convertView.findViewById(R.id.base_type2_audio_pic);
		holder.mVideoPic = (ImageView) convertView.findViewById(R.id.base_type2_video_pic);
		holder.mTime = (TextView) convertView.findViewById(R.id.base_type2_audio_time);
		holder.mImgLayout = (RelativeLayout) convertView.findViewById(R.id.base_type2_img_layout);
		
		convertView.setTag(holder);
	}

}
