/*
 * Holds in-memory state that the app's screens share for the life of the process. This covers
 * per-channel times of the last news fetch, a channel read interval, a start-up flag, flags for
 * whether history was selected or fetched, the current dates, the clicked news id and the
 * scrolled-to page. Nothing here is saved, so every value goes back to its default when the
 * process restarts.
 */
package com.gartefen.activty.mypub;

import android.app.Application;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局应用数据管理
 */
public class MyApplication extends Application {
	private Map<String, Long> newsInterval; // 最近一次读取每个栏目新闻时间
	private long infoChannelInterval;//每个栏目读取时间
	private boolean appStart;//开始启动应用时为false,启动一次后为true；应用刚启动时，应该获取主页新闻，然后再加载之前的历史记录
	private boolean isHistorySelected;//是否选择过历史，如果没有选择过，为false将读取之前选中位置的的内容
	private boolean isSxHistoryGet;//山西日报历史记录是否获取过
	private boolean isRmHistoryGet;//人民日报历史记录是否获取过
	private String curDate;//当前天
	private String curRmrbDate;//当前天
	private String curNewsId;//当前列表点击新闻id
	private int curPage;//当前滚动新闻所处的位置
	@Override
	public void onCreate() {
		PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate();
		// The map exists only after onCreate. The platform runs this before any activity starts,
		// so screens read a non-null map.
		newsInterval = new HashMap<String, Long>();
	}
	
	public boolean isAppStart() {
		return appStart;
	}
	public void setAppStart(boolean start) {
		this.appStart = start;
	}
	
	public boolean isHistorySelected() {
		return isHistorySelected;
	}
	public void setHistorySelected(boolean selected) {
		this.isHistorySelected = selected;
	}
	
	public String getCurDate() {
		return curDate;
	}
	public void setCurDate(String curDate) {
		this.curDate = curDate;
	}
	
	public String getCurRmrbDate() {
		return curRmrbDate;
	}
	public void setCurRmrbDate(String curRmrbDate) {
		this.curRmrbDate = curRmrbDate;
	}
	public void setSxHistoryGet(boolean got) {
		this.isSxHistoryGet = got;
	}
	public void setRmHistoryGet(boolean got) {
		this.isRmHistoryGet = got;
	}
	
	public boolean isSxHistoryGet() {
		return isSxHistoryGet;
	}
	public boolean isRmHistoryGet() {
		return isRmHistoryGet;
	}

	/**
	 * Returns the live map itself, so callers' changes go straight into the shared state.
	 */
	public Map<String, Long> getNewsInterval() {
		return newsInterval;
	}

	/**
	 * 设置最近一次获取新闻信息时间
	 * 
	 * @param itemTitle
	 *            栏目名
	 * @param time
	 *            时间
	 */
	public void setItemNewsInterval(String itemTitle, long time) {
		// A second call with the same channel title overwrites that channel's earlier time.
		newsInterval.put(itemTitle, time);
	}
	public void setInfoChannelInterval(long interval){
		infoChannelInterval = interval;
	}
	
	public long getInfoChannelInterval(){
		return infoChannelInterval;
	}

	public void setCurNewsId(String curNewsId) {
		this.curNewsId = curNewsId;
	}

	public String getCurNewsId() {
		return curNewsId;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getCurPage() {
		return curPage;
	}

}
