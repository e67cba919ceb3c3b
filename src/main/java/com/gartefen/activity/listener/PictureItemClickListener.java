/*
 * Opens PictureDetailActivity at a chosen image index when a picture news item is tapped. The
 * constructor turns the position string into an int. onClick starts the screen only when the
 * item's type parses to 6, but applies the slide transition for any non-empty type.
 */
package com.gartefen.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.NewsItem;
import com.ralretra.activity.R;

public class PictureItemClickListener implements View.OnClickListener {

	private Context context;

	private NewsItem item;

	private int position;

	public PictureItemClickListener(Context context, NewsItem item, String position) {
		this.context = context;
		this.item = item;
		// For example "3" gives 3, while empty or the literal "null" gives 0. Any other
		// non-numeric text throws NumberFormatException at construction.
		if (!TextUtils.isEmpty(position) && !position.equals("null")) {
			this.position = Integer.parseInt(position);
		} else {
			this.position = 0;
		}
	}

	@Override
	public void onClick(View v) {
		onClickItem();
	}

	private void onClickItem() {
		// item must be non-null. A non-numeric type throws when parsed.
		if (!TextUtils.isEmpty(item.getType())) {
			switch (Integer.parseInt(item.getType())) {
			case 6:
				Intent intent_picture = new Intent(context, PictureDetailActivity.class);
				intent_picture.putExtra("start_position", position);
				intent_picture.putExtra("news_id", item.getId());
				intent_picture.putExtra("news_type", item.getType());
				intent_picture.putExtra("tagid", item.getTagid());
				context.startActivity(intent_picture);
				break;
			}
			((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
}
