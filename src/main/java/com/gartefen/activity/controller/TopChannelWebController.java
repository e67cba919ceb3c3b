/*
 * Asks the web for the top channel list and merges it with the channels already on the navigation
 * bar. getData stores the caller's act, flag and position in fields, reads a saved time and
 * location from preferences and posts them to GetTopChannelByWeb. ConnectResultListener reads
 * those same fields when the reply arrives. With flag 0 and a non-empty bar, the saved list keeps
 * only existing channels the reply still names; with any other flag, existing "Local" channels are
 * swapped for the reply's entry with the same e_name. The result is then written to file and
 * either shown on the bar or recorded as a timestamp.
 */
package com.gartefen.activity.controller;

import android.support.v4.view.ViewPager;

import com.gartefen.action.file.SaveTopChannelByFile;
import com.gartefen.action.web.GetTopChannelByWeb;
import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopChannelWebController {
	private SlideNavigationView navigationView;
	private HomeActivity context;
	private HomeAct act;
	private String pDir;
	private String key;
	private int position;
	private int flag;
	private List<TopChannel> newsList;
	private ViewPager viewPager;

	/**
	 * When flag is 1, position is the tab that is relabelled and possibly reloaded. It must be a
	 * valid index into the list showView receives, because get(position) is called without a
	 * check.
	 */
	public void getData(HomeAct act, int flag, final int position) {
		this.position = position;
		this.flag = flag;
		this.act = act;
		this.context = act.getContext();
		this.viewPager = act.getPager();
		navigationView = act.getNavigationView();
		pDir = "top_channel";
		key = "top_channel";
		// The time stored under "top_channel" is sent with the request; "0" is sent when none has
		// been saved.
		String time = PreferenceUtils.getStringPreference(key, "0", context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "top");
		params.put("time", time);
		params.put("key", key);
		// 纬度
		params.put(
				"lan",
				PreferenceUtils.getStringPreference("latitude", "4.9E-324",
						context));
		// 经度
		params.put(
				"lon",
				PreferenceUtils.getStringPreference("lontitude", "4.9E-324",
						context));
		// The listener reads flag, position, act and the other fields when the reply arrives, so
		// another getData call before then changes what that reply uses.
		ConnectResultListener resultListener = new ConnectResultListener();
		ActionController.postWeb(context, GetTopChannelByWeb.class, params,
				resultListener);
	}

	/**
	 * "key" and "path_dir" are added to the reply map itself, so the file action receives the
	 * channel list together with these two names. The interval time in App is recorded under the
	 * same key.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("key", key);
		result.put("path_dir", pDir);
		ActionController.postFile(context, SaveTopChannelByFile.class, result,
				null);
		App.getInstance().setItemNewsInterval(key, System.currentTimeMillis());
	}

	/**
	 * Flag 1 puts the list on the bar, relabels the tab at position, and reloads that page only if
	 * it is the one the pager is showing. Any other flag just records the current time under
	 * "top".
	 */
	private void showView(List<TopChannel> channels) {
		if (flag == 1) {
			navigationView.setChannels(channels);
			TopChannel channel = channels.get(position);
			navigationView.changeText(position, channel.getName(),
					channel.getName_extend());
			if (position == viewPager.getCurrentItem()) {
				context.refreshData(position);
			}
		} else {
			PreferenceUtils.saveLongPreference("top",
					System.currentTimeMillis(), context);
		}
	}

	class ConnectResultListener implements IResultListener {
		@Override
		public void onStart() {

		}
		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// A missing or empty list skips both saving and showing.
			newsList = (ArrayList<TopChannel>) result.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				List<TopChannel> channels = act.getNavigationView()
						.getChannels();
				if (flag == 0) {// 只保留仍在新列表中的原有频道
					if (CheckUtils.isNoEmptyList(channels)) {
						// Example: the bar holds Local, A, B and the reply holds A, C.
						// tempChannels becomes Local, A, in the bar's order; C is not added.
						List<TopChannel> tempChannels = new ArrayList<TopChannel>();
						int count=channels.size();
						for (int i = 0; i < count; i++) {
							TopChannel cha = channels.get(i);
							//本地频道始终保留
							if ("Local".equals(cha.getE_name())) {
								tempChannels.add(cha);
							}else{
								int size=newsList.size();
								for(int j=0;j<size;j++){
									TopChannel newCha = newsList.get(j);
									if (cha.getName().equals(newCha.getName())) {
										tempChannels.add(cha);
									}
								}
							}
						}
						// The map is only replaced when the bar had channels; with none, the
						// reply's own list is saved unchanged.
						result.put("news_list_by_web", tempChannels);
					}
				} else {// 用新数据替换本地频道
					if (CheckUtils.isNoEmptyList(channels)) {
						int count=channels.size();
						for (int i = 0; i < count; i++) {
							TopChannel cha = channels.get(i);
							// Example: the bar holds Local, A and the reply has an entry whose
							// e_name is "Local". That entry takes index 0 and A is left as it is.
							// The break stops at the first match.
							if ("Local".equals(cha.getE_name())) {
								int size=newsList.size();
								for(int j=0;j<size;j++){
									TopChannel newCha = newsList.get(j);
									if (cha.getE_name().equals(
											newCha.getE_name())) {
										channels.set(i, newCha);
										break;
									}
								}
							}
						}
						result.put("news_list_by_web", channels);
					} else {
						// The map still holds newsList here, so the saved list and the shown list
						// are the same.
						channels = newsList;
					}
				}
				saveData(result);
				// showView gets the list returned by getChannels(), or the web list when the bar
				// had none outside flag 0; the filtered list from the flag 0 branch only goes to
				// the file.
				showView(channels);
			}
		}

		@Override
		public void onFail(int statusCode) {
			// A failure is only printed; the bar keeps whatever channels it had.
			System.out.println(statusCode);
		}
	}
}
