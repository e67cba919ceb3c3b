/*
 * Keeps a NewsItem and a Context for a gallery item, but its onClick does nothing on a tap.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.view.View;

import com.gartefen.entry.NewsItem;

public class TopGalleryItemClickListener implements View.OnClickListener {
	
	NewsItem item ;
	Context context;
	
	public TopGalleryItemClickListener(Context context, NewsItem newsItem) {
		this.item = newsItem;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		
	}

}
