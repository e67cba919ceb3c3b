/*
 * Keeps a looping gallery's two-digit position counter and title in step with the selected page.
 * Pager positions are reduced modulo pageCount into the news list. The chosen index is stored in
 * Pic1Type3Template.currentPos under the first item's id.
 */
package com.gartefen.activity.listener;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.adapter.template.Pic1Type3Template;
import com.gartefen.entry.NewsItem;

import java.util.ArrayList;

/**
 * 画廊滑动
 */
public class TopGalleryPageListener implements ViewPager.OnPageChangeListener {

	TextView currentTv, countTv, mStatusFlag, mTitle;

	NewsSingleItemAdapter adapter;

	ArrayList<NewsItem> news;
	/**
	 * pageCount must be non-zero, because both onPageScrollStateChanged and onPageSelected take a
	 * modulo by it.
	 */
	int pageCount = 0;

	public TopGalleryPageListener(int pageCount, TextView currentTv, TextView countTv, TextView mStatusFlag,
			TextView mTitle, NewsSingleItemAdapter adapter, ArrayList<NewsItem> news) {
		this.pageCount = pageCount;
		this.currentTv = currentTv;
		this.countTv = countTv;
		this.mStatusFlag = mStatusFlag;
		this.mTitle = mTitle;
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int i = state % pageCount;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, with pageCount 5, position 12 gives 2, so the counter shows "03" out of
		// "05".
		int i = position % pageCount;
		// The key is the first news item's id, so each gallery keeps one saved position, which
		// later pages overwrite.
		Pic1Type3Template.currentPos.put(news.get(0).getId(), i);
		if ((i + 1) >= 10) {
			currentTv.setText(new StringBuilder().append(i + 1).toString());
		} else {
			currentTv.setText("0" + (i + 1));
		}
		if (pageCount >= 10) {
			countTv.setText("" + pageCount);
		} else {
			countTv.setText("0" + pageCount);
		}
		// news must hold at least pageCount items, or get(i) throws IndexOutOfBoundsException.
		mTitle.setText(news.get(i).getTitle());
	}
}
