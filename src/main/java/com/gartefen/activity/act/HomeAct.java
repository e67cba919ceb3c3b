/*
 * Holds the home screen's navigation bar, seek view and view pager, looked up from HomeActivity,
 * so its layout must be set first. It also builds a MyPagerAdapter on the activity's support
 * fragment manager. The adapter is created here but not attached to the pager; callers get it
 * through getmAdapter. setSeekView only replaces the stored reference.
 */
package com.gartefen.activity.act;

import android.support.v4.view.ViewPager;

import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SeekView;
import com.gartefen.activity.widget.SlideNavigationView;
import com.ralretra.activity.R;

/**
 * 主页的activity
 *
 */
public class HomeAct extends BaseAct {
	
	private SeekView seekView;
	
	private ViewPager pager;
	private MyPagerAdapter mAdapter;
	private SlideNavigationView navigationView;
	
	private HomeActivity context;
	
	public HomeAct(HomeActivity context) {
		this.context = context;
		navigationView =(SlideNavigationView) context.findViewById(R.id.news_list_navigation);
		seekView = (SeekView) context.findViewById(R.id.seekView);
		pager = (ViewPager) context.findViewById(R.id.pager);
		mAdapter = new MyPagerAdapter(context.getSupportFragmentManager());
	}
	
	public SeekView getSeekView() {
		return seekView;
	}

	public void setSeekView(SeekView seekView) {
		this.seekView = seekView;
	}

	public HomeActivity getContext() {
		return context;
	}
	
	public ViewPager getPager() {
		return pager;
	}

	public MyPagerAdapter getmAdapter() {
		return mAdapter;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}
}
