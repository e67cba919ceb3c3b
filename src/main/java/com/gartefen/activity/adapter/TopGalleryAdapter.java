/*
 * Supplies the pages of a ViewPager gallery built from the sub-items of an Items object. initData
 * inflates one page view per sub-item and stores its cover URL at the same index, so viewList,
 * urlList and the sub-item list stay parallel. With two or more items, getCount reports a huge
 * count and instantiateItem folds each position back onto the real pages with a modulo. Each time
 * a page is instantiated, its cover image is loaded and its click handler is bound again.
 * setRefreshImgList swaps in new data, rebuilds the lists and notifies the pager.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.TopGalleryItemClickListener;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class TopGalleryAdapter extends PagerAdapter{
	private LayoutInflater mInflater;

	private Items items;
	private Context context;
	ArrayList<View> viewList;
	ArrayList<String> urlList;
	/**
	 * Set to false in the constructor and passed to the image loader on every page load; nothing
	 * shown here changes it.
	 */
	private boolean isOnlyWifi;

	public TopGalleryAdapter(Context context, Items items) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.context= context;
		viewList = new  ArrayList<View>();
		urlList = new  ArrayList<String>();
		isOnlyWifi=false;
		initData();
	}
	
	/**
	 * initData must finish before notifyDataSetChanged, so the pager queries the rebuilt page
	 * lists and not the old ones.
	 */
	public void setRefreshImgList(Items items){
		this.items = items;
		initData();
		this.notifyDataSetChanged();
	}
	
	  private void initData()
	  {
		// Starts from new empty lists, so a refresh never keeps pages that belonged to the
		// previous items.
		viewList = new  ArrayList<View>();
		urlList = new  ArrayList<String>();
		if (items !=null) {
			ArrayList<NewsItem> news = items.getItems_sub();
			int size = news.size();
			for (int i = 0; i < size; i++) {
				viewList.add(
						(View) mInflater.inflate(R.layout.template_pics_one, null));
				urlList.add(news.get(i).getCover());
			}
			
			if(CheckUtils.isNoEmptyList(viewList)){
				
				for (int m = 0; m < size; m++) {
					// instantiateItem replaces this listener with a NewsListItemClickListener each
					// time the page is shown.
					viewList.get(m).setOnClickListener(new TopGalleryItemClickListener(context , news.get(m)));
				}
			}
		}			
	  }
    
	public int getPageCount(){
		// Gives the real number of items, unlike getCount; returns 0 when items is null or has no
		// sub-items.
		return (items != null && items.getItems_sub().size() > 0) ? items.getItems_sub().size(): 0;
	}
	
	// More than one page: report a huge count so the gallery can scroll endlessly
	@Override
	public int getCount() {
		// A single item returns 1 so it does not scroll; a null or empty item list returns 0.
		return (items != null && items.getItems_sub().size() > 0) ? ((items.getItems_sub().size() > 1) ? Integer.MAX_VALUE : 1) : 0;
	}


	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}
	
	
	@Override
	public Object instantiateItem(View container, int position) {
		if (viewList != null && viewList.size() > 0) {
			try{
				// Maps the virtual position onto a real page: with 3 pages, position 7 gives index
				// 1.
				int index = position % viewList.size();
				View view = viewList.get(index);
				((ViewPager) container).addView(view, 0);
				
				ImageView iv = (ImageView) view.findViewById(R.id.pics_one_img);
				ImageUtils.loadBitmapOnlyWifi(urlList.get(index), iv,isOnlyWifi);
				
				// Uses the same index as the view and URL, which relies on the three lists staying
				// parallel.
				NewsItem item = items.getItems_sub().get(index);
				
				view.setOnClickListener(new NewsListItemClickListener(context, null, item.getId(), item.getType(), item.getTagid(), item.getRedirect_url(), item));
								
			}catch(Exception e){
			}
			// Any exception inside the try is swallowed, and the view for this index is still
			// returned.
			return viewList.get(position % viewList.size());
		}
		// The pager gets null only when there are no pages at all.
		return null;
	}

}
