/*
 * Loads the next page of paper news, reading a locally saved page first and falling back to the
 * web. getData resolves the paper date, asks the file action for page act.getPageNum() + 1 under
 * pDir + date, and keeps params, pageNum, date, key and pDir in fields that the later listeners
 * reuse, so getData must run first. An empty file result calls onFail, which extends the same
 * params and requests the web; a web result is saved to the same path and page and appended to the
 * list. The act's page number changes only when a page is shown.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.PaperHistory;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报纸碎片点击加载更多数据控制器
 */
public class PaperMoreController {

	/**
	 * 报纸内容
	 */
	private PaperFragmentAct act;
	/**
	 * 上下文
	 */
	private FragmentActivity context;
	// 报纸碎片控制类
	private PaperFragment fragment;
	// 新闻资源列表适配类
	private MergeAdapter adapter;
	/*
	 * 刷新控件
	 */
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * 新闻资源集合
	 */
	private ArrayList<NewsGroup> newsList;
	/**
	 * 传递参数
	 */
	private Map<String, Object> params;
	/**
	 * 新闻next
	 */
	private int pageNum;
	/**
	 * 报纸日期
	 */
	private String date;
	/**
	 * 报纸标识
	 */
	private String key;
	/**
	 * 资源文件存放目录
	 */
	private String pDir;
	/**
	 * 报纸历史版面集合
	 */
	private ArrayList<PaperHistory> historyList;

	/**
	 * 获取报纸更多页面内容
	 */
	public void getData(PaperFragmentAct act) {
		this.act = act;
		fragment = act.getFragment();
		this.pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		newsList = adapter.getData();
		// With nothing shown there is no page to continue from, but the pull indicator is still
		// released after 100 ms.
		if (CheckUtils.isEmptyList(newsList)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			if ("rm".equalsIgnoreCase(fragment.getKey())) {
				historyList = App.getInstance().getRmHistoryList();
			} else {
				historyList = App.getInstance().getSxHistoryList();
			}
			if (CheckUtils.isEmptyList(historyList)) {
				// With no history loaded, App's date is used unchanged; otherwise the selected
				// history entry's yyyyMMdd date is reformatted to yyyy-MM-dd.
				date = App.getInstance().getDate();
			} else {
				int pageId = 0;
				if ("rm".equals(App.getInstance().getRmorsx())) {
					pageId = App.getInstance().getDateRmPage();
				} else {
					pageId = App.getInstance().getDateSxPage();
				}
				// pageId must be a valid index into historyList.
				date = historyList.get(pageId).getDate();
				date = CommonUtils
						.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
			}
			// Example: with the act at page 2 this requests page 3; the act keeps 2 until
			// showView, so a failed load retries page 3.
			pageNum = act.getPageNum() + 1;

			/*
			 * 从文件中读取文章内容
			 */
			pDir = fragment.getpDir();
			key = fragment.getKey();
			// 封装传递参数
			this.params = new HashMap<String, Object>();
			params.put("key", key);
			params.put("page_num", pageNum);
			// The date is appended to the directory with no separator; the web save below uses the
			// same path, so a later file read finds it.
			params.put("path_dir", pDir + date);
			// 创建获取数据监听器
			IResultListener listener = new ShowResultListener();
			// 调用公共文件处理业务处理方法
			ActionController.postFile(context, GetNewsListByFile.class, params,
					listener);
		}
	}

	/**
	 * 显示获取文章新闻资源
	 */
	private void showView() {
		act.setPageNum(pageNum);
		adapter.updateMoreData(newsList);
	}

	/**
	 * 新闻文件列表获取监听器
	 */
	class ShowResultListener implements IResultListener {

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
		public void onFinish(final Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// The 3000 code is not read by onFail, which goes to the web
						// unconditionally.
						onFail(3000);
					} else {
						showView();
					}
				}
			}, 100);
		}

		/**
		 * 数据获取失败处理方法
		 */
		@Override
		public void onFail(int statusCode) {

			// Adds the web-only fields to the params map built in getData, so the request also
			// carries key, page_num and path_dir.
			params.put("date", date);
			params.put("type", fragment.getType());
			params.put("tag_id", fragment.getTagId());
			// 以列表中已显示的最后一组作为网络请求的起点
			ArrayList<NewsGroup> shownList = adapter.getData();
			// getData returns early on an empty shown list, so the last element exists when this
			// path is reached from it.
			params.put("last_index",
					shownList.get(shownList.size() - 1).getGroup_name());
			IResultListener listener = new GetWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					listener);
		}
	}

	/**
	 * 新闻列表资源获取监听器
	 */
	class GetWebResultListener implements IResultListener {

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
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				// 封装传递参数
				result.put("page_num", pageNum);
				result.put("key", key);
				result.put("path_dir", pDir + date);
				// 调用公共文件处理业务处理方法
				ActionController.postFile(context, SaveNewsListByFile.class,
						result, null);
				// An empty web result shows nothing and no toast, and the act's page number stays
				// unchanged.
				showView();
			}
		}

		/**
		 * 数据获取失败处理方法
		 */
		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// Status 2000 shows the network error text; any other code shows the data error text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
