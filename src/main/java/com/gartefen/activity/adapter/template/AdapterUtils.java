/*
 * Static helpers that bind list-row data onto Android views for the template classes, plus the
 * view-holder types those templates cache on each inflated row through setTag. A template inflates
 * its layout once, fills a holder with findViewById results, and on reuse reads the holder back
 * from the tag. The show* methods then set text, style and visibility from entry data such as Num
 * counts, Media lists and time strings. The count, date and media helpers set visibility on both
 * the shown and the hidden paths, so a recycled row does not keep the state of the item it showed
 * before.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.entry.Media;
import com.gartefen.entry.Num;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 重构适配器
 * 
 *
 */
public class AdapterUtils {
	/**
	 * PicsTypeViewHolder
	 */
	static class PicsTypeViewHolder {
		LinearLayout imgsLayout;
		TextView imgCounts;
		TextView title;
		TextView description;
		TextView commentCount;
	}
	
	/**
	 * GroupStyle1ViewHolder
	 */
	static class GroupStyle1ViewHolder {
		ImageView icon;
		TextView pageName;
	}
	
	/**
	 * GroupStyle2ViewHolder
	 */
	static class GroupStyle2ViewHolder {
		TextView pageName;
	}

	/**
	 * BaseType2ViewHolder
	 */
	static class BaseType2ViewHolder {
		
		/**
		 * BaseType4Template also uses this holder and binds these fields to ids in its own layout,
		 * so what a field holds depends on which template's initView filled it.
		 */
		RelativeLayout layout;
		ImageView backImg;
		TextView mTitle;
		TextView mCount;
		TextView mDesc;
		TextView mDate;
		TextView mFlag;
		TextView mTime;
		ImageView mAudioPic;
		ImageView mVideoPic;
		RelativeLayout mImgLayout;
		ImageView mAmplitude;

	}

	/**
	 * BaseType3ViewHolder
	 */
	static class BaseType3ViewHolder {
		ImageView pic;
		TextView title;
		TextView count;
	}
	

	/**
	 * Pic1Type10ViewHolder
	 */
	static class Pic1Type10ViewHolder {
		ImageView backImg;
		TextView state;
		TextView title;
		TextView desc;
		LinearLayout peopleNum;
		TextView donations;
		TextView sponsor;
		Button contribute;
	}

	/**
	 * Pic1Type3ViewHolder
	 */
	static class Pic1Type3ViewHolder {
		ViewPager mViewPager;
		RelativeLayout mTipGroupLayout;
		RelativeLayout mMasklayout;
		TextView currentTv;
		TextView countTv;

		TextView mStatusFlag;
		TextView mTitle;
	}

	/**
	 * Pic2Type1ViewHolder
	 */
	static class Pic2Type1ViewHolder {
		TextView title1;
		TextView time1;
		TextView title2;
		TextView time2;
		ImageView pic1;
		ImageView pic2;
		ImageView video1;
		ImageView video2;
		LinearLayout layout1;
		LinearLayout layout2;

		TextView time;
		ImageView ivhuifu;
		TextView txhuifu;
		TextView name;
		TextView content;
		RelativeLayout rLayout;
	}

	/**
	 * Pic2Type2ViewHolder
	 */
	static class Pic2Type2ViewHolder {
		RelativeLayout layout1;
		ImageView pic1;
		TextView title1;
		RelativeLayout layout2;
		ImageView pic2;
		TextView title2;
	}

	/**
	 * Pic3Type1ViewHolder
	 */
	static class Pic3Type1ViewHolder {
		ImageView mImg1;
		ImageView mImg2;
		ImageView mImg3;
		TextView mTitle;
		TextView mDate;
		TextView mCount;
	}

	/**
	 * BaseType6ViewHolder
	 */
	static class BaseType6ViewHolder {
		TextView title1;
		TextView title2;
		TextView count1;
		TextView count2;
		RelativeLayout layout1;
		RelativeLayout layout2;
	}

	/**
	 * Pic1Type1ViewHolder
	 */
	static class Pic1Type1ViewHolder {
		ImageView backImg;
	}

	/**
	 * 标题显示
	 * 
	 * @param titleStyle
	 * @param title
	 * @param titleView
	 */
	public static void showTitleView(String titleStyle, String title, TextView titleView) {
		// "title_style1" gives one line cut with an ellipsis at the end. Any other value, null
		// included, lets the title wrap; setSingleLine(false) is needed to undo a single-line
		// setting left on a recycled view.
		if ("title_style1".equals(titleStyle)) {
			titleView.setSingleLine();
			titleView.setEllipsize(TruncateAt.END);
		} else {
			titleView.setSingleLine(false);
		}
		titleView.setText(title);
	}
	/**
	 * 标题显示
	 * 
	 * 
	 * @param title
	 * @param titleView
	 */
	public static void showTitleView( String title, TextView titleView) {
			// This overload takes no style and always gives one line with an end ellipsis.
			titleView.setSingleLine();
			titleView.setEllipsize(TruncateAt.END);
		titleView.setText(title);
	}

	/**
	 * 评论数显示
	 * 
	 * @param nums
	 * @param countView
	 */
	public static void showCommentCountView(List<Num> nums, TextView countView) {
		// A null or empty list hides the count view.
		if (!CheckUtils.isEmptyList(nums)) {
			int size = nums.size();
			String count = "";
			for (int i = 0; i < size; i++) {
				Num num = nums.get(i);
				// Only entries of type "1" count, and the break makes the first such entry win.
				String type = "1";
				if (type.equals(num.getNums_type())) {
					count = num.getNums_num();
					// A count of "0" hides the view rather than showing a zero.
					if (!count.equals("0")) {
						countView.setText(count);
						countView.setVisibility(View.VISIBLE);
					}else {
						countView.setVisibility(View.GONE);
					}
					break;
				}
			}
			// count stays "" when no type "1" entry exists, and this check then hides the view; a
			// matching entry with an empty count also ends up hidden here, after being made
			// visible above.
			if (CheckUtils.isEmptyStr(count)) {
				countView.setVisibility(View.GONE);
			}
		}else{
			countView.setVisibility(View.GONE);
		}
	}

	/**
	 * 日期显示
	 * 
	 * @param timeStyle
	 * @param time
	 * @param dateView
	 */
	public static void showDateView(String timeStyle, String time, TextView dateView) {
		// An empty time style hides the date; any other style shows it.
		if (CheckUtils.isEmptyStr(timeStyle)) {
			dateView.setVisibility(View.GONE);
		} else {
			dateView.setVisibility(View.VISIBLE);
			// "time_style2" shows the time string exactly as given.
			if ("time_style2".equals(timeStyle)) {
				dateView.setText(time);
			} else {
				// The colon in the pattern is the full-width character, so the input must use it
				// too; on any parse error the exception is swallowed and the raw string is shown
				// instead of the TimeUtils.format result.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH：mm");
				String vString = time;
				try {
					long t = format.parse(time).getTime();
					vString = TimeUtils.format(t);
				} catch (Exception e) {
				}
				dateView.setText(vString);
			}
		}
	}
	/**
	 * 日期显示
	 * 
	
	 * @param time 
	 * @param dateView
	 */
	public static void showDateView(String time, TextView dateView) {
			// Unlike the styled overload, this one always shows the date and always tries to parse
			// and reformat it.
			dateView.setVisibility(View.VISIBLE);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH：mm");
			String vString = time;
			try {
				long t = format.parse(time).getTime();
				vString = TimeUtils.format(t);
			} catch (Exception e) {
			}
			dateView.setText(vString);
	}

	/**
	 * 多媒体显示
	 * 
	 * @param medias
	 * @param videoView
	 * @param timeView
	 * @param audioView
	 */
	public static void showMediasView(List<Media> medias,ImageView videoView,TextView timeView,ImageView audioView) {
		// Set only when the matching icon view exists, so they record which icons were actually
		// shown.
		boolean hasVideo = false;
		boolean hasAduio = false;
		if (!CheckUtils.isEmptyList(medias)) {
			int size = medias.size();
			if(timeView != null){
				// The time label starts hidden and is shown again only by a video or audio entry
				// that has a non-empty time.
				timeView.setVisibility(View.GONE);
			}
			for (int i = 0; i < size; i++) {
				Media media = medias.get(i);
				String type = media.getType();
				if ("video".equals(type) ) {
					if(videoView != null){
						videoView.setVisibility(View.VISIBLE);
						hasVideo = true;
						// Each later media entry with a time overwrites the label, so the last one
						// wins.
						if(!CheckUtils.isEmptyStr(media.getTimes()) && timeView != null){
							timeView.setVisibility(View.VISIBLE);
							timeView.setText(media.getTimes());
						}
					}
				} else if ("audio".equals(type) ) {
					if(audioView != null){
						audioView.setVisibility(View.VISIBLE);
						hasAduio = true;
						if(!CheckUtils.isEmptyStr(media.getTimes()) && timeView != null){
							timeView.setVisibility(View.VISIBLE);
							timeView.setText(media.getTimes());
						}
					}
				}
			}
			// Icons whose media type never appeared are hidden, clearing state from a recycled
			// row.
			if(!hasVideo && videoView != null){
				videoView.setVisibility(View.GONE);
			}
			if (!hasAduio && audioView != null) {
				audioView.setVisibility(View.GONE);
			}
			if(!hasVideo && !hasAduio && timeView != null){
				timeView.setVisibility(View.GONE);
			}
		} else {
			if (audioView != null) {
				audioView.setVisibility(View.GONE);
			}
			if(videoView != null){
				videoView.setVisibility(View.GONE);
			}
			if(timeView != null){
				timeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 处理捐款数
	 * 
	 * @param nums
	 * @param numsView
	 * @param donationsView
	 * @param context
	 */
	public static void showDonateCountView(List<Num> nums, LinearLayout numsView,TextView donationsView,Context context) {
		// With a null or empty list nothing is changed, so the views keep whatever they showed
		// before.
		if (!CheckUtils.isEmptyList(nums)) {
			int size = nums.size();
			for (int i = 0; i < size; i++) {
				Num num = nums.get(i);
				String count = num.getNums_num();
				String type = num.getNums_type();
				if ("3".equals(type)) {
					// The count is wrapped in a red font tag, put into the donation string
					// resource through MessageFormat, and rendered as HTML with Html.fromHtml.
					count = new StringBuffer().append("<font color=red>").append(count).append("</font>").toString();
					donationsView.setText(Html.fromHtml(MessageFormat.format(context.getString(R.string.donation), count)));
				}else if("5".equals(type)){
					// Old children are removed first so a recycled row does not pile up digits;
					// for a count "205" this builds three boxes, "2", "0" and "5".
					numsView.removeAllViews();
					// One LayoutParams instance, a 2dp left margin, is shared by every digit box.
					LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					lp.setMargins(DeviceParameter.dip2px(context, 2), 0, 0, 0);
					for (int j = 0; j < count.length(); j++) {
						char s = count.charAt(j);
						TextView tv = new TextView(context);
						tv.setText(String.valueOf(s));
						tv.setBackgroundResource(R.color.ask_text_red);
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(DeviceParameter.dip2px(context, 5), 0, DeviceParameter.dip2px(context, 5), 0);
						tv.setTextColor(context.getResources().getColor(R.color.white));
						tv.setLayoutParams(lp);
						numsView.addView(tv);
					}
				}
			}
		}
	}

	/**
	 * Builds the same per-character red boxes directly from a string; an empty string leaves the
	 * layout empty.
	 */
	public static void showDonateCountView(LinearLayout numsView,String count,Context context) {
		numsView.removeAllViews();
		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(context, 2), 0, 0, 0);
		for (int j = 0; j < count.length(); j++) {
			char s = count.charAt(j);
			TextView tv = new TextView(context);
			tv.setText(String.valueOf(s));
			tv.setBackgroundResource(R.color.ask_text_red);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(DeviceParameter.dip2px(context, 5), 0, DeviceParameter.dip2px(context, 5), 0);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setLayoutParams(lp);
			numsView.addView(tv);
		}
	}
}
