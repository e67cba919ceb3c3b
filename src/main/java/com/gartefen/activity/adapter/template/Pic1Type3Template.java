/*
 * Binds an Items group to a carousel row: a ViewPager of pictures with a current/total page
 * counter, a status flag and the current item's title. The pager position of each carousel is kept
 * in the static currentPos map, keyed by the id of the group's first sub-item, so a row that is
 * bound again resumes at the saved page. getPic1Type3 reads that position and builds a new
 * TopGalleryAdapter on each bind. It hands the counter, flag, title, adapter and news list to
 * TopGalleryPageListener, which receives the pager's page changes.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.adapter.TopGalleryAdapter;
import com.gartefen.activity.listener.TopGalleryPageListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pic1Type3Template {

	/**
	 * Shared by every caller for the life of the class, and no entries are removed here. Null
	 * items or an empty sub-item list map under the null key, which HashMap accepts.
	 */
	public static Map<String, Integer> currentPos = new HashMap<String, Integer>();//记录每个轮播图的当前位置
	
	public static View getPic1Type3(View convertView , Items items , LayoutInflater inflater , Context context,NewsSingleItemAdapter newsSingleItemAdapter){
		AdapterUtils.Pic1Type3ViewHolder holder = null ;//滑动图片条，页码指示，文字
		if(convertView == null){
			holder = new AdapterUtils.Pic1Type3ViewHolder() ;
			convertView  = inflater.inflate(R.layout.template_pic1_type3, null) ;
			initView(holder , convertView );
		}else{
			Object obj = convertView.getTag() ;
			if(obj instanceof AdapterUtils.Pic1Type3ViewHolder){
				holder = (AdapterUtils.Pic1Type3ViewHolder)obj ;
			}else{
				holder = new AdapterUtils.Pic1Type3ViewHolder() ;
				convertView  = inflater.inflate(R.layout.template_pic1_type3, null) ;
				initView(holder , convertView );
			}
		}
		// Only null items hide the pager and its mask; an empty list still shows them.
		if (items == null) {
			holder.mViewPager.setVisibility(View.GONE);
			holder.mMasklayout.setVisibility(View.GONE);
		}else{
			holder.mViewPager.setVisibility(View.VISIBLE);
			holder.mMasklayout.setVisibility(View.VISIBLE);
		}
		
		int width = ImageUtils.getTopImageWidth(context) ;
		int height = ImageUtils.getTopImageHeight(context) ;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width , height) ;
		holder.mViewPager.setLayoutParams(layout);
		
		String id = (items != null && items.getItems_sub().size() > 0) ? ((NewsItem)items.getItems_sub().get(0)).getId() : null;
		int curPos = 0;
		
		// The first bind of a carousel stores position 0, so later binds find an entry.
		if (currentPos.get(id) == null) {
			currentPos.put(id, 0);
		}else{
			curPos = currentPos.get(id);
		}
		// Shown one-based, zero-padded to two digits only below 10, e.g. saved position 2 shows "03".
		holder.currentTv.setText((curPos+1) >= 10 ? (curPos+1)+"" : "0"+(curPos+1));
		TopGalleryAdapter mAdapter = new TopGalleryAdapter(context , items);
		holder.mViewPager.setAdapter(mAdapter);
		if (items != null) {
			// A one-page group always starts on page 0, whatever position was saved for it.
			if (items.getItems_sub().size()==1) {
				holder.mViewPager.setCurrentItem(0);
			}else{
				holder.mViewPager.setCurrentItem(curPos);
			}
		}
		
		if(items != null && items.getItems_sub().size() > 0) {
			ArrayList<NewsItem> news = items.getItems_sub() ;
			// The page-indicator group is shown only when there is more than one picture;
			// INVISIBLE keeps its space in the layout.
			if(news.size() > 1){
				holder.mTipGroupLayout.setVisibility(View.VISIBLE);
			}else{
				holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
			}
			
			// The total is padded like the current page, e.g. 7 pages give "07" and 12 give "12".
			if (mAdapter.getPageCount() >= 10) {
				holder.countTv.setText(mAdapter.getPageCount()+"");
			}else{
				holder.countTv.setText("0"+mAdapter.getPageCount());
			}
			
			// A saved position can be past the end if the list has shrunk. The pager then shows
			// page curPos % size (TopGalleryAdapter.instantiateItem), so the title follows it.
			holder.mTitle.setText(news.get(curPos % news.size()).getTitle());

			holder.mViewPager.setOnPageChangeListener(new TopGalleryPageListener(mAdapter.getPageCount(),holder.currentTv ,holder.countTv , holder.mStatusFlag , holder.mTitle ,newsSingleItemAdapter , news));
		}else{
			// With null or empty items the counter is set to "01", overwriting the text computed
			// from the null-key entry, and no page listener is attached.
			holder.currentTv.setText("01");
			holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
		}
		
		return convertView ;
	}
	
	private static void initView(AdapterUtils.Pic1Type3ViewHolder holder , View convertView ){
		holder.mViewPager = (ViewPager) convertView.findViewById(R.id.pic1_type3_viewPager) ;
		holder.currentTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text1) ;
		holder.countTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text2) ;
		holder.mStatusFlag = (TextView) convertView.findViewById(R.id.pic1_type3_flag_text) ;
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type3_title) ;
		holder.mTipGroupLayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type3_tip_group) ;
		holder.mMasklayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type3_tab_mask) ;
		convertView.setTag(holder);
	}
}
