/*
 * Fetches the paper's list of dates from the web and, when it is not empty, saves it to a file and
 * installs it as the App's rm or sx history list. getData must be called first, since it sets the
 * context that the listener's save uses.
 */
package com.gartefen.activity.controller;

import android.content.Context;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.web.GetPaperHistoryByWeb;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 电子报按天获取历史数据
 */
public class PaperHistoryController {

	private Context context;
	private ArrayList<PaperHistory> newsList;

	public void getData(Context context) {

		this.context = context;
		Class<GetPaperHistoryByWeb> c = GetPaperHistoryByWeb.class;
		ShowNewsResultListener resultListener = new ShowNewsResultListener();
		ActionController.postWeb(context, c, null, resultListener);
	}

	/**
	 * 把获取到的数据保存在File中
	 * 
	 * @param result
	 *            获取到的数据传值
	 */
	private void saveData(Map<String, Object> result) {

		// Every save goes to the fixed key "tagId8" and directory "Paper_test8_history", whatever
		// the mode.
		result.put("key", "tagId8");
		result.put("path_dir", "Paper_test8_history");

		ActionController.postFile(context, SavePaperHistoryByFile.class,
				result, null);

		// Any case of "rm" selects the rm list; every other mode sets the sx list.
		if ("rm".equalsIgnoreCase(App.getInstance().getRmorsx())) {
			App.getInstance().setRmHistoryList(newsList);
		} else {
			App.getInstance().setSxHistoryList(newsList);
		}

	}

	/**
	 * 获取网络数据
	 */
	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {

			newsList = (ArrayList<PaperHistory>) result.get("news_list_by_web");

			if (!CheckUtils.isEmptyList(newsList)) {

				saveData(result);
			}
		}

		@Override
		public void onFail(int statusCode) {
		}

	}
}
