/*
 * Turns a list of channels into a row of tabs in a horizontal scroll strip and ties them to a
 * ViewPager. setChannels or setSelectList both fill the same field, and that field must be set
 * before layoutByData, which rebuilds every tab and selects the first. A tap on a tab asks the
 * pager for that page, so setPager must come first. changeTab only marks a tab and scrolls the
 * strip; it never turns the pager.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.List;

/**
 * Home tab strip: one tab per channel (its name, and name_extend below it when there is one) in
 * the scrolling strip of the layout named by the navigationlayout attribute. Tapping a tab turns
 * the pager to it; changeTab marks the pager's page and scrolls its tab into the middle.
 */
public class SlideNavigationView extends FrameLayout {
	private HorizontalScrollView scrollView;
	private LinearLayout tabLayout;
	private ViewPager pager;
	private List<TopChannel> channels;

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The navigationlayout attribute names the layout inflated into this view; it must contain
		// the scroll strip and the tab row looked up below.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideNavigationView);
		int layoutId = a.getResourceId(R.styleable.SlideNavigationView_navigationlayout, 0);
		a.recycle();
		LayoutInflater.from(context).inflate(layoutId, this, true);
		scrollView = (HorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		tabLayout = (LinearLayout) findViewById(R.id.mButton_content);
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	public void setSelectList(List<TopChannel> selectList) {
		this.channels = selectList;
	}

	public void setChannels(List<TopChannel> channels) {
		this.channels = channels;
	}

	public List<TopChannel> getChannels() {
		return channels;
	}

	/**
	 * 按频道列表重建标签，选中第一个
	 */
	public void layoutByData(Context context) {
		tabLayout.removeAllViews();
		// Both texts share one color state list, so a tab's colors follow the selected state that
		// changeTab sets.
		ColorStateList colors = getResources().getColorStateList(R.color.top_category_scroll_text_color_day);
		int pad = CommonUtils.dip2Px(context, 10);
		for (int i = 0; i < channels.size(); i++) {
			final int position = i;
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(LinearLayout.VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, 0, pad, 0);
			TextView title = new TextView(context);
			title.setTextAppearance(context, R.style.main_tab_title_style);
			title.setTextColor(colors);
			TextView subtitle = new TextView(context);
			subtitle.setTextAppearance(context, R.style.main_tab_subtitle_style);
			subtitle.setTextColor(colors);
			tab.addView(title);
			tab.addView(subtitle);
			// Each listener keeps its own copy of the index; pager is read only at tap time, so it
			// must be set by then.
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabLayout.addView(tab, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// changeText finds the tab by its index in the row, so it can run only after the tab
			// has been added.
			changeText(i, channels.get(i).getName(), channels.get(i).getName_extend());
		}
		changeTab(0);
	}

	/**
	 * 选中position的标签并把它滚到中间
	 */
	public void changeTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
		final View tab = tabLayout.getChildAt(position);
		if (tab != null) {
			// Posting waits until the strip and the tab have been laid out and have real sizes.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: with its left at 400, width 100 and a 300 px strip, the
					// target is 400 - (300 - 100) / 2 = 300. For the first tabs the result goes
					// negative, and the strip stays at its start.
					scrollView.smoothScrollTo(tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	public void changeText(int position, String name, String nameExtend) {
		// position must be an existing tab index; each tab holds the title at child 0 and the
		// subtitle at child 1.
		LinearLayout tab = (LinearLayout) tabLayout.getChildAt(position);
		((TextView) tab.getChildAt(0)).setText(name);
		TextView subtitle = (TextView) tab.getChildAt(1);
		subtitle.setText(nameExtend);
		// A null or empty name_extend removes the subtitle, so the title sits alone in the centre.
		subtitle.setVisibility(TextUtils.isEmpty(nameExtend) ? View.GONE : View.VISIBLE);
	}
}
