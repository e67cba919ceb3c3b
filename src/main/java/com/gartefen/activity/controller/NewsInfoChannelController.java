/*
 * Builds the home screen's channel tabs. getData asks the local database for the saved channel
 * list and shows it. When that list is empty or the read fails, getRefreshData fetches the
 * channels from the web instead. A web result is put in the user's saved channel order when one
 * exists, shown, and then written back to the database on a background thread, with the fetch time
 * stored. Both paths end in showView, which turns selectList into the navigation bar's items and
 * one pager fragment per channel.
 */
package com.gartefen.activity.controller;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartefen.action.db.GetInfoChannelByDB;
import com.gartefen.action.db.SaveInfoChannelByDB;
import com.gartefen.action.web.GetTopChannelByWeb;
import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsInfoChannelController {
	private ArrayList<BaseFragment> fragments;
	private HomeAct act;
	private MyPagerAdapter mAdapter;
	private ViewPager pager;
	private ProgressBar loadingBar;
	private HomeActivity context;
	/**
	 * Channels currently shown, in tab order; either listener sets this before showView reads it.
	 */
	private List<TopChannel> selectList;
	private SlideNavigationView navigationView;
	private SharedPreferences sp;
	
	public NewsInfoChannelController(){
		
	}
	/**
	 * The pager, adapter, navigation view and preferences are copied from act once, here, so later
	 * replacements of them inside act are not seen.
	 */
	public NewsInfoChannelController(HomeAct act){
		this.act = act;
		this.context = act.getContext();
		this.pager = act.getPager();
		this.mAdapter = act.getmAdapter();
		this.navigationView = act.getNavigationView();
		this.sp = context.getSp();
	}
	
	public void getData(){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		ChannelListResultListener resultListener = new ChannelListResultListener();
		ActionController.postWeb(context, GetInfoChannelByDB.class, params, resultListener);
	}
	class ChannelListResultListener implements IResultListener{

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			selectList = (List<TopChannel>) result.get("page_list_by_db");
			// An empty database list and a failed read both lead to the same web request.
			if(CommonUtils.isListBlank(selectList)){
				getRefreshData();
			}else{
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			getRefreshData();
		}
		
	}
	
	private void getRefreshData(){
		ConnectInfoChannelResultListener resultListener = new ConnectInfoChannelResultListener();
		String key = "top_channel";
		// The stored time for top_channel is sent to the server as "time", or "0" when none is
		// stored.
		String timestamp = PreferenceUtils.getStringPreference(key, "0", context);
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("type", "top");
		params.put("time", timestamp);
		params.put("key", key);
		// Location is read from the stored "latitude" and "lontitude" preferences, with a fixed
		// default string when they are missing.
		params.put("lan", PreferenceUtils.getStringPreference("latitude", "4.9E-324", context));
		params.put("lon", PreferenceUtils.getStringPreference("lontitude", "4.9E-324", context));
		ActionController.postWeb(context, GetTopChannelByWeb.class, params, resultListener);
	}
	
	class ConnectInfoChannelResultListener implements IResultListener{

		@Override
		public void onStart() {
			System.out.println("Start!!!!!");
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			List<TopChannel> selectAllList = (List<TopChannel>) result.get("news_list_by_web");
			// An empty web list only shows an error and leaves selectList and the current tabs as
			// they were.
			if(CommonUtils.isListBlank(selectAllList)){
				Toast.makeText(context, R.string.error_data_message, Toast.LENGTH_SHORT).show();
			}else{
				selectList = new ArrayList<TopChannel>();
				// The ids are stored as one comma-joined string; an empty value means every web
				// channel is shown.
				String strId = sp.getString("custom_channel_id", "");
				if(!CommonUtils.isStrBlank(strId)){
					// keep the user's custom channel order
					String[] ids = strId.split(",");
					int size = ids.length;
					String ss = null;
					TopChannel channel = null;
					int length = selectAllList.size();
					// The outer loop walks the saved ids, so the tabs follow the saved order: ids
					// "3,1" over web channels 1, 2, 3 give tabs 3 then 1. Channels not in the
					// saved string are left out, ids no longer on the web list add nothing, and a
					// repeated id adds its channel twice.
					for(int j=0;j<size;j++){
						ss = ids[j];
						for(int i=0;i<length;i++){
							channel = selectAllList.get(i);
							if(channel.getId().equals(ss)){
								channel.setSelected(true);
								selectList.add(channel);
							}
						}
					}
				}else{
					int num = selectAllList.size();
					for(int i=0;i<num;i++){
						TopChannel channel = selectAllList.get(i);
						if(null != channel){
							channel.setSelected(true);
							selectList.add(channel);
						}
					}
				}
				// The tabs are shown before the save starts, so they do not wait for the database
				// write.
				showView();
				new Thread(){
					@Override
					public void run() {
						// The whole web result map goes to the database action, and no listener
						// waits for the outcome.
						ActionController.postDB(context, SaveInfoChannelByDB.class, result, null);
						// channel_interval holds the time the channel list was last fetched from
						// the web.
						sp.edit().putLong("channel_interval", System.currentTimeMillis()).commit();
					};
				}.start();
			}
		}

		@Override
		public void onFail(int statusCode) {
			// 2000 signals a network error
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_network_message, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.error_data_message, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Runs at the end of both the database and the web path. It builds a new fragment list from
	 * selectList, one fragment per channel in tab order, and passes it to the adapter.
	 */
	private void showView(){
		navigationView.setSelectList(selectList);
		navigationView.layoutByData(context);
		int count = selectList.size();
		fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i <count;i++) {
			fragments.add(mAdapter.getFragment(selectList.get(i)));
		}
		mAdapter.notify(fragments);
		pager.setCurrentItem(0);//强制跳到第0页
	}
}
