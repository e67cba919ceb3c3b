/*
 * Reads the act's current page of comment news groups for the inherited type from the
 * "comment_test" file cache and shows it in the act's adapter. getData takes the adapter and
 * context from the ComFragmentAct and posts GetNewsListByFile with type, directory and page.
 * ShowNewsResultListener replaces the adapter data only when the list has items; start and failure
 * callbacks do nothing.
 */
package com.gartefen.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.ComFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentFileController extends BaseListController {
	private ComFragmentAct comAct;
	private FragmentActivity context;
	private ArrayList<NewsGroup> newsList;
	private MergeAdapter adapter;

	public CommentFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 連接取得本地資料
	 */
	@Override
	public void getData(BaseAct act) {

		comAct = (ComFragmentAct) act;
		adapter = comAct.getAdapter();
		context = comAct.getContext();
		// Same directory that CommentWebController and CommentMoreController save into, so this
		// reads what they cached.
		String pDir = "comment_test";
		int pageNum = comAct.getPageNum();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		params.put("page_num", pageNum);
		IResultListener resultListener = new ShowNewsResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {

			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
			// An empty result leaves the adapter's current rows in place.
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}
	}

	@Override
	public void getData() {
		// Do nothing
	}

	private void showView() {

		adapter.setData(newsList);
	}
}
