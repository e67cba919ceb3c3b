/*
 * Loads the picture list's current page from a local file and, when the result is not empty,
 * replaces the adapter's data with it; failures are ignored.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.PictureFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureFileController extends BaseListController {

	// 上下文
	private FragmentActivity context;
	// 新闻内容
	private PictureFragmentAct act;
	// 新闻资源列表适配类
	private MergeAdapter adapter;
	// 新闻文章集合
	private ArrayList<NewsGroup> newsList;

	/**
	 * Stores the fragment in the field inherited from BaseListController.
	 */
	public PictureFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData(BaseAct action) {
		// The act must be a PictureFragmentAct, or this cast throws ClassCastException.
		act = (PictureFragmentAct) action;
		adapter = act.getAdapter();
		context = act.getContext();
		String pDir = "picture_test";
		// Reads the act's current page without advancing it; the directory is fixed.
		int pageNum = act.getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		// type is inherited from BaseListController and is not set here.
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		// 创建获取数据监听器
		IResultListener listener = new NewsListResultListener();
		// 调用公共文件处理业务处理方法
		ActionController.postFile(context, GetNewsListByFile.class, params,
				listener);
	}

	/**
	 * 显示获取的新闻资源
	 */
	private void showView() {
		adapter.setData(newsList);
	}

	/**
	 * The no-argument form does nothing in this controller.
	 */
	@Override
	public void getData() {
	}

	/**
	 * 新闻列表资源获取监听器
	 */
	class NewsListResultListener implements IResultListener {

		/**
		 * 初始化显示界面
		 */
		@Override
		public void onStart() {

		}

		/**
		 * 显示获取资源文本内容
		 */
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_file");
			// An empty result leaves the list untouched, and onFail does nothing.
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		/**
		 * 数据获取失败处理方法
		 */
		@Override
		public void onFail(int statusCode) {
		}
	}
}
