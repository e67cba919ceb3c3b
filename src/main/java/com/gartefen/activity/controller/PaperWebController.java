/*
 * Loads the current paper page from the web, as a news list when the flag is 0 or as page images
 * otherwise, and caches what arrives. getData reads the flag and history list from App, resolves
 * the date, resets the page to 0 and sends the stored time for key + flag + date.
 * ShowNewsResultListener shows the refresh or loading state on start, fills the list or image view
 * on finish and calls saveData, and on failure clears the indicator and shows a toast. saveData
 * writes to a flag-dependent directory and records the fetch time in App.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.file.SavePaperImgByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.action.web.GetPaperImgByWeb;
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
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报纸碎片内容控制器
 */
public class PaperWebController {

	// 报纸内容
	private PaperFragmentAct act;
	// 上下文
	private FragmentActivity context;
	// 新闻资源列表适配类
	private MergeAdapter adapter;
	// 报纸碎片控制器
	private PaperFragment fragment;
	// 报纸地图控件
	private HotAreaImageView areaImageView;
	// 版次号
	private TextView selectNum;
	/**
	 * 刷新控件
	 */
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * 新闻列表文章集合
	 */
	private ArrayList<NewsGroup> newsList;
	/**
	 * 新闻next
	 */
	private int pageNum;
	/**
	 * 报纸类型(0新闻，1图片)
	 */
	private int flag;
	/**
	 * 报纸历史版面集合
	 */
	private ArrayList<PaperHistory> historyList;
	/**
	 * 报纸日期
	 */
	private String date;
	/**
	 * 报纸标识
	 */
	private String key;
	/**
	 * 限制图片的尺寸
	 */
	private int[] metrics;
	/**
	 * 报纸版面集合
	 */
	private ArrayList<PaperImage> imageList;

	/**
	 * 获取报纸碎片页面内容
	 * 
	 * @param act
	 */
	public void getData(PaperFragmentAct act) {
		this.act = act;
		adapter = act.getAdapter();
		context = act.getContext();
		pullToRefreshListView = act.getmListView();
		areaImageView = act.getAreaImageView();
		selectNum = act.getSelectNum();
		fragment = act.getFragment();
		// The mode is App's rm/sx setting; any flag other than 0 takes the image path below.
		if ("rm".equals(App.getInstance().getRmorsx())) {
			flag = App.getInstance().getPaperRmFlag();
		} else {
			flag = App.getInstance().getPaperSxFlag();
		}
		// The history list follows the fragment key, compared ignoring case, while the page index
		// below follows App's mode, compared case-sensitively.
		if ("rm".equalsIgnoreCase(fragment.getKey())) {
			historyList = App.getInstance().getRmHistoryList();
		} else {
			historyList = App.getInstance().getSxHistoryList();
		}
		if (CheckUtils.isEmptyList(historyList)) {
			date = App.getInstance().getDate();
		} else {
			int pageId = 0;
			if ("rm".equals(App.getInstance().getRmorsx())) {
				pageId = App.getInstance().getDateRmPage();
			} else {
				pageId = App.getInstance().getDateSxPage();
			}
			// pageId must be a valid index into historyList; the entry's yyyyMMdd date is then
			// reformatted to yyyy-MM-dd.
			date = historyList.get(pageId).getDate();
			date = CommonUtils.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
		}
		metrics = act.getMetrics();
		key = fragment.getKey();
		// A fresh load starts at page 0; PaperMoreController later requests the act's page plus
		// one.
		pageNum = 0;
		act.setPageNum(pageNum);
		// The preference key joins key, flag and date, so key "rm" with flag 0 gives "rm0"
		// followed by the date; "0" is returned when nothing is stored.
		String time = PreferenceUtils.getStringPreference(key + flag + date,
				"0", context);
		/*
		 * 从网络中获取报纸内容
		 */
		IResultListener listener = new ShowNewsResultListener();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getType());
		params.put("tag_id", fragment.getTagId());
		params.put("time", time);
		// The request's key is this combined string, whereas saveData stores under the plain key.
		params.put("key", key + flag + date);
		params.put("date", date);
		if (flag == 0) {
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					listener);
		} else {
			params.put("metrics", metrics);
			ActionController.postWeb(context, GetPaperImgByWeb.class, params,
					listener);
		}
	}

	/**
	 * 缓存报纸内容
	 * 
	 * @param result
	 *            传递参数
	 */
	private void saveData(Map<String, Object> result) {
		if (flag == 0) {
			// 封装传递参数
			result.put("page_num", pageNum);
			result.put("key", key);
			// 文件存取位置
			String dir = fragment.getpDir() + date;
			result.put("path_dir", dir);

			/*
			 * 将内存中的新闻列表存入本地文件，以备下次使用
			 */
			ActionController.postFile(context, SaveNewsListByFile.class,
					result, null);
		} else {
			// 封装传递参数
			result.put("page_num", date);
			result.put("key", key);
			// 文件存取位置
			String dir = fragment.getpDir() + "_img";
			result.put("path_dir", dir);

			/*
			 * 将内存中的新闻列表存入本地文件，以备下次使用
			 */
			ActionController.postFile(context, SavePaperImgByFile.class, result,
					null);
		}
		// Records the fetch time in milliseconds under the same combined key string that getData
		// uses for the time preference.
		App.getInstance().setItemNewsInterval(key + flag + date,
				System.currentTimeMillis());
	}

	/**
	 * 新闻网络列表显示
	 */
	private void showListView() {
		// Replaces the adapter's contents rather than appending, unlike the load-more path.
		adapter.setData(newsList);
	}

	/**
	 * 新闻网络图片显示
	 */
	private void showImageView() {
		// The page index from App must be within imageList; only the first metrics element is
		// passed to the view.
		int position = 0;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			position = App.getInstance().getPaperRmPage();
		} else {
			position = App.getInstance().getPaperSxPage();
		}
		selectNum.setText(imageList.get(position).getPagenum() + "版");
		areaImageView.setPdfImage(imageList.get(position), "", metrics[0]);
	}

	/**
	 * 新闻列表资源获取监听器
	 */
	class ShowNewsResultListener implements IResultListener {

		/**
		 * 初始化显示界面
		 */
		@Override
		public void onStart() {
			if (flag == 0) {
				// setRefreshing runs only while the fragment's refresh flag is true; the flag is
				// cleared here and set back in onFinish and onFail on the list path.
				if (fragment.isRefreshFlag()) {
					fragment.setRefreshFlag(false);
					pullToRefreshListView.setRefreshing();
				}
			} else {
				areaImageView.loading();
			}
		}

		/**
		 * 显示获取资源文本内容
		 */
		@Override
		public void onFinish(Map<String, Object> result) {
			if (flag == 0) {
				// The indicator is released even when the result is empty; only a non-empty list
				// is shown and saved.
				pullToRefreshListView.onRefreshComplete();
				newsList = (ArrayList<NewsGroup>) result
						.get("news_list_by_web");
				if (!CheckUtils.isEmptyList(newsList)) {
					showListView();
					saveData(result);
				}
				fragment.setRefreshFlag(true);
			} else {
				areaImageView.setProgressBarGone();
				imageList = (ArrayList<PaperImage>) result
						.get("news_list_by_web");
				if (!CheckUtils.isEmptyList(imageList)) {
					// The image list is also kept in App under the current rm/sx mode before the
					// page is drawn.
					if ("rm".equals(App.getInstance().getRmorsx())) {
						App.getInstance().setImageRmList(imageList);
					} else {
						App.getInstance().setImageSxList(imageList);
					}
					showImageView();
					saveData(result);
				}
			}
		}

		/**
		 * 数据获取失败处理方法
		 */
		@Override
		public void onFail(int statusCode) {
			if (flag == 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshListView.onRefreshComplete();
					}
				}, 100);
				fragment.setRefreshFlag(true);
			} else {
				areaImageView.setProgressBarGone();
			}
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
