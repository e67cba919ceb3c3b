/*
 * Shows cached paper data from files without using the network. Depending on the shared rm or sx
 * flag, it loads either one page of the day's news list into the list adapter or the day's page
 * images into the hot-area image view. getData collects views and state from the act, works out
 * the date and posts a file action; the inner listener then reads the same flag field to decide
 * how to treat the result. Nothing new is shown when the file read fails or returns an empty list.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.GetPaperImgByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.activity.widget.HotAreaImageView;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperImage;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperFileController {

	private TextView selectNum;
	private HotAreaImageView areaImageView;
	private MergeAdapter adapter;
	private FragmentActivity context;
	private PaperFragment fragment;
	private ArrayList<NewsGroup> newsList;

	private ArrayList<PaperImage> imageList;
	private String date;
	/**
	 * 0 means the news list view and any other value the page image view; set in getData and read
	 * again in onFinish, so the result is read by the flag of the latest getData call.
	 */
	private int flag;
	private ArrayList<PaperHistory> historyList;

	private int[] metrics;

	public void getData(PaperFragmentAct act) {

		// 页面信息
		adapter = act.getAdapter();
		context = act.getContext();
		fragment = act.getFragment();

		if ("rm".equals(App.getInstance().getRmorsx())) {
			flag = App.getInstance().getPaperRmFlag();
		} else {
			flag = App.getInstance().getPaperSxFlag();
		}

		// 历史数据
		if ("rm".equals(App.getInstance().getRmorsx())) {
			historyList = App.getInstance().getRmHistoryList();
		} else {
			historyList = App.getInstance().getSxHistoryList();
		}

		// With no history the date comes from App; otherwise it is the entry at the selected date
		// page, turned from yyyyMMdd into yyyy-MM-dd form. That page index must lie within the
		// history list.
		if (CheckUtils.isEmptyList(historyList)) {
			date = App.getInstance().getDate();
		} else {

			int pageId;
			if ("rm".equals(App.getInstance().getRmorsx())) {
				pageId = App.getInstance().getDateRmPage();
			} else {
				pageId = App.getInstance().getDateSxPage();
			}

			date = historyList.get(pageId).getDate();

			date = CommonUtils.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
		}

		metrics = act.getMetrics();
		areaImageView = act.getAreaImageView();
		selectNum = act.getSelectNum();

		String key = fragment.getKey();
		int pageNum = act.getPageNum();

		ShowNewsResultListener resultListener = new ShowNewsResultListener();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);

		// Flag 0 reads list page pageNum from the date's own directory; otherwise the image list
		// is read from pDir plus "_img" with the date standing in as the page number.
		if (flag == 0) {

			params.put("path_dir", fragment.getpDir() + date);
			params.put("page_num", pageNum);
			ActionController.postFile(context, GetNewsListByFile.class, params,
					resultListener);

		} else {

			params.put("path_dir", fragment.getpDir() + "_img");
			params.put("page_num", date);

			ActionController.postFile(context, GetPaperImgByFile.class, params,
					resultListener);
		}
	}

	/**
	 * 新闻数据更新到界面(Listview)
	 */
	private void showListView() {
		adapter.setData(newsList);
	}

	/**
	 * 显示图片
	 */
	private void showImageView() {

		// 显示图片数据
		int position;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			position = App.getInstance().getPaperRmPage();
		} else {
			position = App.getInstance().getPaperSxPage();
		}
		// position is App's current paper page for rm or sx and must be a valid index; the caption
		// shows that page's number followed by 版, and the image is scaled to the screen width in
		// metrics[0].
		selectNum.setText(imageList.get(position).getPagenum() + "版");
		areaImageView.setPdfImage(imageList.get(position), "", metrics[0]);
	}

	/**
	 * 获取到的缓存数据事件监听
	 */
	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {

			if (flag == 0) {

				newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");

				// A null or empty list leaves the adapter's current data in place.
				if (!CheckUtils.isEmptyList(newsList)) {

					showListView();
				}

			} else {

				imageList = (ArrayList<PaperImage>) result
						.get("news_list_by_file");
				if (CheckUtils.isNoEmptyList(imageList)) {

					// The image list also goes into App's rm or sx slot before the current page is
					// drawn.
					if ("rm".equals(App.getInstance().getRmorsx())) {
						App.getInstance().setImageRmList(imageList);
					} else {
						App.getInstance().setImageSxList(imageList);
					}
					showImageView();

				}
			}
		}

		/**
		 * Failures are ignored, leaving whatever the views already show.
		 */
		@Override
		public void onFail(int statusCode) {
		}

	}
}
