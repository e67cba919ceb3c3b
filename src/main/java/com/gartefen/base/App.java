/*
 * Application subclass that publishes itself as a static singleton when created, initialises
 * DBConnectManager, and keeps in-memory reader state for two newspapers side by side. For each of
 * the rm and sx papers it holds the current page, the selected history date position, the display
 * mode, the page images and the history dates, while getDate and setDate go through
 * MyApplication's current-date storage instead of a field here. None of this state is written
 * anywhere, so it lasts only as long as the process.
 */
package com.gartefen.base;

import android.app.Activity;

import com.gartefen.activty.mypub.MyApplication;
import com.gartefen.db.DBConnectManager;
import com.gartefen.entry.AskGovernment;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 应用入口：全局Context及报纸(rm人民日报/sx山西日报)等内存状态
 */
public class App extends MyApplication {
	/**
	 * Assigned in onCreate; getInstance returns null before the Application has been created.
	 */
	private static App instance;

	private String rmorsx;// 当前报纸："rm"或其他
	private int paperRmPage, paperSxPage;// 当前版面位置
	private int dateRmPage, dateSxPage;// 当前选中的历史日期位置
	private int paperRmFlag, paperSxFlag;// 0列表模式，1版面图片模式
	private ArrayList<PaperImage> imageRmList, imageSxList;// 版面图片
	private ArrayList<PaperHistory> rmHistoryList, sxHistoryList;// 历史日期
	private AskGovernment forum;// 选择的问政对象
	/**
	 * Backed by a WeakHashMap, so an added Activity does not stay reachable through this set once
	 * nothing else holds it; adding the same Activity twice keeps one entry.
	 */
	private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// instance is assigned before super.onCreate() and the database setup, so getInstance
		// already returns this object while they run.
		instance = this;
		super.onCreate();
		DBConnectManager.initDBConnector(this);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 报纸日期，存于MyApplication的当前天 */
	public String getDate() {
		return getCurDate();
	}
	public void setDate(String date) {
		setCurDate(date);
	}

	public String getRmorsx() {
		return rmorsx;
	}
	public void setRmorsx(String rmorsx) {
		this.rmorsx = rmorsx;
	}

	public int getPaperRmPage() {
		return paperRmPage;
	}
	public void setPaperRmPage(int page) {
		this.paperRmPage = page;
	}
	public int getPaperSxPage() {
		return paperSxPage;
	}
	public void setPaperSxPage(int page) {
		this.paperSxPage = page;
	}

	public int getDateRmPage() {
		return dateRmPage;
	}
	public void setDateRmPage(int page) {
		this.dateRmPage = page;
	}
	public int getDateSxPage() {
		return dateSxPage;
	}
	public void setDateSxPage(int page) {
		this.dateSxPage = page;
	}

	public int getPaperRmFlag() {
		return paperRmFlag;
	}
	public void setPaperRmFlag(int flag) {
		this.paperRmFlag = flag;
	}
	public int getPaperSxFlag() {
		return paperSxFlag;
	}
	public void setPaperSxFlag(int flag) {
		this.paperSxFlag = flag;
	}

	public ArrayList<PaperImage> getImageRmList() {
		return imageRmList;
	}
	public void setImageRmList(ArrayList<PaperImage> list) {
		this.imageRmList = list;
	}
	public ArrayList<PaperImage> getImageSxList() {
		return imageSxList;
	}
	public void setImageSxList(ArrayList<PaperImage> list) {
		this.imageSxList = list;
	}

	public ArrayList<PaperHistory> getRmHistoryList() {
		return rmHistoryList;
	}
	public void setRmHistoryList(ArrayList<PaperHistory> list) {
		this.rmHistoryList = list;
	}
	public ArrayList<PaperHistory> getSxHistoryList() {
		return sxHistoryList;
	}
	public void setSxHistoryList(ArrayList<PaperHistory> list) {
		this.sxHistoryList = list;
	}

	public AskGovernment getForum() {
		return forum;
	}
	public void setForum(AskGovernment forum) {
		this.forum = forum;
	}
}
