/*
 * Loads the top-channel list and passes it to showView. It first reads the list from file storage
 * with "top_channel" as both key and directory. If the file action fails, it reads the list from
 * the assets through TopChannelManager. A non-empty list from either source reaches showView. The
 * constructor stores views from HomeAct, while getData reads the context at the time of each call.
 */
package com.gartefen.activity.controller;

import android.support.v4.view.ViewPager;

import com.gartefen.action.db.SaveInfoChannelByDB;
import com.gartefen.action.file.GetTopChannelByFile;
import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.adapter.MyPagerAdapter;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.TopChannelManager;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopChannelFileController {
	private HomeAct act;
	private HomeActivity context;
	private List<TopChannel> newsList;
	private ViewPager pager;
	private MyPagerAdapter mAdapter;
	private SlideNavigationView navigationView;
	private ArrayList<BaseFragment> fragments;

	public TopChannelFileController(HomeAct act){
        this.act = act;
        this.pager = act.getPager();
        this.mAdapter = act.getmAdapter();
        this.navigationView = act.getNavigationView();
    }
	public void getData() {
		// The context is taken on each call rather than in the constructor, so it reflects the
		// act's context when loading starts.
		context = act.getContext();
		String pDir = "top_channel";
		String key = "top_channel";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);

		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetTopChannelByFile.class, params, resultListener);
	}

	class NewsListResultListener implements IResultListener{

		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		public void onFinish(Map<String, Object> result) {
			// The list is read under "news_list_by_file"; an empty file list shows nothing and
			// does not fall back to the assets, because only onFail does that.
			newsList = (ArrayList<TopChannel>) result.get("news_list_by_file");
			if (CheckUtils.isNoEmptyList(newsList)) {
				showView();
			} 
		}

		public void onFail(int statusCode) {
			// fall back to the channels bundled in assets
			try {
				// Any exception from the asset read is caught and ignored, so in that case nothing
				// is shown and no message appears.
				newsList = TopChannelManager.getInstance().getTopChannelByAssest();
				if(CheckUtils.isNoEmptyList(newsList)){
					showView();
				}
			} catch (Exception e) {
			}
			
		}
		
	}
	
	/**
	 * Only writes the list to the database under "news_list_by_web" with a null context and
	 * listener, so no result is reported; the pager and adapter are not touched here.
	 */
	private void showView() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("news_list_by_web", newsList);
		ActionController.postDB(null, SaveInfoChannelByDB.class, params, null);
    }

}
