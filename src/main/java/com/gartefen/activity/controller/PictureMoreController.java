/*
 * Loads the next page of the picture list, reading a saved file first and falling back to the web.
 * getData builds params for page act.getPageNum() + 1 in a fixed directory and keeps them, with
 * pageNum and pDir, in fields reused by both listeners. An empty file result calls onFail, which
 * sends the same params to the web; a web result is saved to file under that page. The act's page
 * advances and rows are appended only after a non-empty result.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.PictureFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseListFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片碎片点击加载更多数据控制器
 */
public class PictureMoreController extends BaseListController {

	/**
	 * 新闻内容
	 */
	private PictureFragmentAct act;
	/**
	 * 上下文
	 */
	private FragmentActivity context;

	/*
	 * 刷新控件
	 */
	private PullToRefreshListView pullToRefreshListView;
	// 新闻资源列表适配类
	private MergeAdapter adapter;
	/**
	 * 新闻文章集合
	 */
	private ArrayList<NewsGroup> newsList;
	/**
	 * 新闻类别
	 */
	private String type;
	/**
	 * 新闻next
	 */
	private int pageNum;
	/**
	 * 资源文件存放目录
	 */
	private String pDir;
	/**
	 * 传递参数
	 */
	private Map<String, Object> params;

	/**
	 * Stores the fragment in the field inherited from BaseListController.
	 */
	public PictureMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 获取图片更多页面内容
	 */
	@Override
	public void getData(BaseAct action) {
		act = (PictureFragmentAct) action;
		this.pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		ArrayList<NewsGroup> list = adapter.getData();
		// With nothing shown there is no page to continue from, but the pull indicator is still
		// released after 100 ms.
		if (CheckUtils.isEmptyList(list)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {
			// Example: with the act at page 1 this requests page 2; the act stays at 1 until a
			// page is shown, so a failure retries page 2.
			pageNum = act.getPageNum() + 1;
			/*
			 * 从文件中读取文章内容
			 */
			pDir = "picture_test";
			// 封装传递参数
			this.params = new HashMap<String, Object>();
			params.put("tag_id", "6_7");
			params.put("menu_type", "7");
			// Refers to this class's own type field, which hides the one inherited from
			// BaseListController.
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);
			// 创建获取数据监听器
			IResultListener listener = new NewsListResultListener();
			// 调用公共文件处理业务处理方法
			ActionController.postFile(context, GetNewsListByFile.class, params,
					listener);
		}
	}

	/**
	 * 显示获取文章新闻资源
	 */
	private void showView() {
		// Appends to the rows already shown rather than replacing them.
		adapter.updateMoreData(newsList);
	}

	@Override
	public void getData() {
	}

	/**
	 * 新闻网络列表获取监听器
	 */
	class GetNewsWebResultListener implements IResultListener {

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
				result.put("type", type);
				result.put("path_dir", pDir);
				// 调用公共文件处理业务处理方法
				ActionController.postFile(context, SaveNewsListByFile.class,
						result, null);
				// The page is advanced after a web success. A page served from a file advances it
				// in the file listener.
				act.setPageNum(pageNum);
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

	/**
	 * 文件列表资源获取监听器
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
		public void onFinish(final Map<String, Object> result) {

			// Result handling runs after 100 ms, and the indicator is released before the result
			// is read.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					if (CheckUtils.isEmptyList(newsList)) {
						// The 3000 code is not read; onFail goes to the web unconditionally.
						onFail(3000);
					} else {
						act.setPageNum(pageNum);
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
			// Reuses the params map from getData, so the web request carries the same page,
			// directory, type and fixed tag values.
			IResultListener listener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					listener);
		}
	}
}
