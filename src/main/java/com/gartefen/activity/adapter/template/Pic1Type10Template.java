/*
 * Binds an item row with a sized background image, a title, a status label, a description that may
 * be prefixed with a red source tag, donation counts and a contribute button. getPic1Type10 reuses
 * a row tagged with a Pic1Type10ViewHolder or inflates one, with initView caching all child views.
 * The first sub-item feeds every field. Clicking the row opens the item through
 * NewsListItemClickListener. The contribute button gets a HelpBtnClickListener, which is handed
 * the people-count layout along with the item.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.listener.HelpBtnClickListener;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 带有背景图的项目展示类
 */

public class Pic1Type10Template {

	public static View getPic1Type10(View convertView, Items item,
			LayoutInflater inflater, boolean onlyWiFiNoPic,
			Context context) {

		AdapterUtils.Pic1Type10ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.Pic1Type10ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type10, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic1Type10ViewHolder) {
				holder = (AdapterUtils.Pic1Type10ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic1Type10ViewHolder();
				convertView = inflater.inflate(R.layout.template_pic1_type10,
						null);
				initView(holder, convertView);
			}
		}
		NewsItem newsItem = (NewsItem) item.getItems_sub().get(0);
		// The image gets an explicit width and height from ImageUtils' top-image size for this
		// context, which replace the size given in the layout file.
		int width = ImageUtils.getTopImageWidth(context);
		int height = ImageUtils.getTopImageHeight(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				width, height);
		holder.backImg.setLayoutParams(backParams);
		ImageUtils.loadBitmapOnlyWifi(newsItem.getCover(), holder.backImg,
				onlyWiFiNoPic);
		holder.title.setText(newsItem.getTitle());
		String state = newsItem.getStatus_code();
		// The contribute button is shown first to reset recycled rows; only status codes 2 and 3
		// hide it again.
		holder.contribute.setVisibility(View.VISIBLE);
		//显示出“已结束”等状态标签
		if (!TextUtils.isEmpty(state)) {
			holder.state.setVisibility(View.VISIBLE);
			// Parsing decides the label: "1" shows the going-on text on green, "2" the ended text
			// on orange, and "3" the feedback text on blue. Any other number hides the label. Text
			// that is not a number, such as "abc", throws a NumberFormatException that is caught
			// and also hides the label, as does an empty or null status.
			try {
				int statusCode = Integer.parseInt(state);
				switch (statusCode) {
				case 1:
					holder.state.setText(context.getString(R.string.raise_going_on));
					holder.state.setBackgroundResource(R.drawable.label_green);
					holder.contribute.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.state.setText(context.getString(R.string.raise_the_end));
					holder.state.setBackgroundResource(R.drawable.label_orange);
					holder.contribute.setVisibility(View.GONE);
					break;
				case 3:
					holder.state.setText(context.getString(R.string.raise_feedback));
					holder.state.setBackgroundResource(R.drawable.label_blue);
					holder.contribute.setVisibility(View.GONE);
					break;
				default:
					holder.state.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				holder.state.setVisibility(View.GONE);
			}
		} else {
			holder.state.setVisibility(View.GONE);
		}

		String source = newsItem.getSource();
		String desc = newsItem.getDescription();
		// With a non-empty source, the description is built as HTML. For example, source "A" and
		// description "B" produce a red "#A#" shown directly before "B". Without a source, the
		// description is set as plain text.
		if(!TextUtils.isEmpty(source)) {
			StringBuffer sb = new StringBuffer();
			sb.append("<font color=red>#").append(source).append("#</font>").append(desc);
			holder.desc.setText(Html.fromHtml(sb.toString()));
		} else {
			holder.desc.setText(desc);
		}
		// AdapterUtils fills the people-count layout and the donations text from the item's Num
		// list.
		AdapterUtils.showDonateCountView(newsItem.getNums(),
				holder.peopleNum, holder.donations, context);
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, newsItem.getId(), newsItem.getType(),
				newsItem.getTagid(), newsItem.getRedirect_url(),newsItem));
		holder.contribute.setOnClickListener(new HelpBtnClickListener(holder.peopleNum,context,newsItem));
		return convertView;
	}

	private static void initView(AdapterUtils.Pic1Type10ViewHolder holder,
			View convertView) {
		holder.state = (TextView) convertView
				.findViewById(R.id.pic1_type10_state);
		holder.backImg = (ImageView) convertView
				.findViewById(R.id.pic1_type10_image);
		holder.title = (TextView) convertView
				.findViewById(R.id.pic1_type10_title);
		holder.desc = (TextView) convertView.findViewById(R.id.pic1_type10_desc);
		holder.peopleNum = (LinearLayout) convertView.findViewById(R.id.template_pic1_type10_layout);
		holder.donations = (TextView) convertView
				.findViewById(R.id.pic1_type10_donations);
		holder.sponsor = (TextView) convertView
				.findViewById(R.id.pic1_type10_sponsor);
		holder.contribute = (Button) convertView
				.findViewById(R.id.pic1_type10_contribute);
		convertView.setTag(holder);
	}

}
