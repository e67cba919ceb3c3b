/*
 * Main screen. HomeAct supplies the pager, its adapter, the tab navigation and the seek view, and
 * NewsInfoChannelController loads the channels that fill the pager. Three seconds after creation
 * the first page is refreshed; if the adapter has no fragments yet, the refresh retries every
 * three seconds. Changing pages syncs the tab and refreshes that page. Results from the channel
 * editor (request 2048) reload the channels, and city selections replace the fragment in the city
 * container. A new intent carrying clear_flag "1" reloads the channels and refreshes page 0.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.controller.NewsInfoChannelController;
import com.gartefen.activity.fragment.AskFragment;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.activity.widget.SeekView;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.List;

public class HomeActivity extends LeftActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener{
	private ViewPager pager;

	private MyPagerAdapter mAdapter;

	private SlideNavigationView navigationView;

	private HomeAct homeAct;

	private SeekView seekView;

	private NewsInfoChannelController channelController;

	/**
	 * Shared by the delayed first refresh and its retries; onDestroy clears every callback on it,
	 * which stops the retry loop.
	 */
	private final Handler mHandler = new Handler();
	
	public static final String CLEAR_FLAG = "clear_flag";
	public static final String CLEAR_YES = "1";
	public static final String CLEAR_NO = "0";

	public static final int BLANK_LOAD_TIME = 4000;
	public static final int DELAY_LOAD_TIME = 3000;

	public static final int PAGE_START = 1;
	public static final int PAGE_LENGTH = 3;

	List<ZhengWuGroup> groups;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 2048 matches the request code used when the add button opens NewsChannelActivity;
			// the controller is set to null so that getData builds a fresh one.
			if (requestCode == 2048) {
				channelController = null;
				getData();//刷新目录
			}else if(requestCode == 1<<17 || requestCode == 1<<18){//地市选择
				final NewsFragment fm = new NewsFragment();
				Bundle bundle = data.getExtras();
				TextView dishi_city_name = (TextView)this.findViewById(R.id.dishi_city_name);
				dishi_city_name.setText(bundle.getString("name") + "新闻");
				fm.setArguments(bundle);
				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction mTransactionction = manager.beginTransaction();
				mTransactionction.replace(R.id.dishizhonglan_fragment,fm);
				// Allows the commit even if the activity's state has already been saved, a case
				// where a plain commit() would throw.
				mTransactionction.commitAllowingStateLoss();
				// The refresh is deferred 500 ms so the replaced fragment is attached before
				// refreshData runs.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						fm.refreshData();
					}
				}, 500);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		UserManager.setFirstInstall(getApplicationContext());
		// HomeAct must exist before initViews, which takes every view from it; registerMp3Receiver
		// must follow initViews, which assigns seekView.
		homeAct = new HomeAct(this);
		initViews();
        initTitleView();
		getData();
		setListener();
		registerMp3Receiver();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				redate(0);
			}
		}, DELAY_LOAD_TIME);

	}

    private void initTitleView(){
        tvTitle=(TextView)findViewById(R.id.title);
        tvTitle.setText("中国致公党");
    }

	/**
	 * @function 初始化各view
	 */
	private void initViews(){
		pager = homeAct.getPager();
		mAdapter = homeAct.getmAdapter();
		pager.setAdapter(mAdapter);
		navigationView = homeAct.getNavigationView();
		navigationView.setPager(pager);
		seekView = homeAct.getSeekView();
	}

	public boolean isOverDeadline(){
		// Reads the long preference "top", defaulting to 0, and hands it to CommonUtils.isTimeOut
		// with the "six_hour" key.
		long lastUpdateTime = PreferenceUtils.getLongPreference("top", 0, this);
		if(CommonUtils.isTimeOut(lastUpdateTime, "six_hour"))
			return true;
		return false;
	}

	/**
	 * @function 设置各控件监听
	 */
	private void setListener(){
		pager.setOnPageChangeListener(this);
	}

	/**
	 * @function 注册mp3播放广播
	 */
	private void registerMp3Receiver(){
		seekView.onCreate();
	}

	/**
	 * @function 注销接收mp3播放广播接收器
	 */
	private void unRegisterMp3Receiver(){
		seekView.onDestory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending redate retry so it cannot run after the views are gone.
		mHandler.removeCallbacksAndMessages(null);
		unRegisterMp3Receiver();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		navigationView.changeTab(position);
		refreshData(position);
	}

	/**
	 * @function 获取频道数据
	 */
	private void getData(){
		if(null == channelController){
			channelController = new NewsInfoChannelController(homeAct);
		}
		channelController.getData();

	}

	/**
	 * @function 重新拉取新闻
	 * @param position
	 */
	private void redate(final int position) {
		// Polls until channels have produced fragments, rescheduling itself every 3000 ms with no
		// upper limit other than the handler being cleared.
		if (mAdapter.getFragments().size() == 0) {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					redate(position);
				}
			}, DELAY_LOAD_TIME);
		} else {
			refreshData(position);
		}
	}

	/**
	 * @function 刷新列表
	 */
	public void refreshData(int position){
		if(mAdapter.getFragments().size() != 0){
			// The position indexes the fragment list directly and every element is cast to
			// BaseFragment. Only list, paper and ask fragments have a refresh; any other type is
			// left as it is.
			BaseFragment gf = (BaseFragment) mAdapter.getFragments().get(position);
			if (gf instanceof BaseListFragment) {
				((BaseListFragment) gf).refreshData();
			} else if (gf instanceof PaperFragment) {
				((PaperFragment) gf).refreshData();
			}else if(gf instanceof AskFragment){
				((AskFragment)gf).refreshData();
			}
		}
	}
	/**
	 * 带有清除标记时重新获取频道并刷新第一页
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String clearvalue = intent.getStringExtra(CLEAR_FLAG);
		// Only the exact value "1" triggers a reload; a missing extra is null and is ignored.
		if (clearvalue != null && clearvalue.equals(CLEAR_YES)) {
			getData();
			redate(0);
		}
	}

	@Override
	public void onClick(View v) {
		// The parent class handles its own clicks first; this switch adds only the add button.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.add:
				Intent intent =new Intent(this, NewsChannelActivity.class);
				startActivityForResult(intent, 2048);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;

			default:
				break;
		}
	}

}
