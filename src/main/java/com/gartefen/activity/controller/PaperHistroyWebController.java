/*
 * Fetches the paper's history edition list from the web and shows it as a two-column grid in a
 * dialog owned by PaperFragmentAct, then caches the list to a file and in App. getData copies the
 * dialog, layout, grid, adapter and fragment from the act into fields before posting the web
 * action, and ShowNewsResultListener later reads them through showListView and saveData. The grid
 * is filled and the dialog shown only when the returned list is not empty, while saving runs on
 * every finish.
 */
package com.gartefen.activity.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.web.GetPaperHistoryByWeb;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史版面内容获取控制器
 */
public class PaperHistroyWebController {

	// 上下文
	private FragmentActivity context;
	// 报纸碎片内容页
	private PaperFragmentAct act;
	// 报纸碎片控制类
	private PaperFragment fragment;
	// 弹出框布局
	private LinearLayout dlgLayout;
	private GridView gridView;
	// 弹出框
	private Dialog dlg;
	// 版面表格适配器
	private PageGridAdapter gAdapter;
	// 历史版面数据集合
	private ArrayList<PaperHistory> newsList;

	/**
	 * 获取报纸历史页面内容
	 * 
	 * @param act
	 */
	public void getData(PaperFragmentAct act) {
		// These fields must be set before the web call, since the listener's callbacks read them
		// later.
		this.dlg = act.getDlg();
		this.dlgLayout = act.getDlgLayout();
		this.gridView = act.getGridView();
		this.gAdapter = act.getgAdapter();
		context = act.getContext();
		this.act = act;
		fragment = act.getFragment();

		// 创建获取数据监听器
		IResultListener listener = new ShowNewsResultListener();
		// 调用公共网络层业务处理方法
		ActionController.postWeb(context, GetPaperHistoryByWeb.class, null,
				listener);
	}

	/**
	 * 缓存报纸历史页面列表
	 * 
	 * @param result
	 *            传递参数
	 */
	private void saveData(Map<String, Object> result) {
		String key = fragment.getKey();
		result.put("key", key);
		// 文件存取位置
		String dir = fragment.getpDir() + "_history";
		result.put("path_dir", dir);

		/*
		 * 将内存中的新闻列表存入本地文件，以备下次使用
		 */
		ActionController.postFile(context, SavePaperHistoryByFile.class, result,
				null);
		// The comparison ignores case, so any casing of "rm" stores into the Rm list; a null or
		// any other key stores into the Sx list.
		if ("rm".equalsIgnoreCase(fragment.getKey())) {
			App.getInstance().setRmHistoryList(newsList);
		} else {
			App.getInstance().setSxHistoryList(newsList);
		}
	}

	/**
	 * 显示历史版面数据集合
	 */
	private void showListView() {
		int size = newsList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String date = newsList.get(i).getDate();
			String isDownLoad = newsList.get(i).isDownLoad();
			HashMap<String, String> map = new HashMap<String, String>();
			// The grid label keeps the date from index 5 onward, and a date shorter than five
			// characters throws here; the full date stays under "d".
			map.put("date", date.substring(5));
			map.put("download", isDownLoad);
			map.put("d", newsList.get(i).getDate());
			list.add(map);
		}
		int pageId = 0;
		dlgLayout.setBackgroundResource(R.drawable.paper_hisdialog_bg);
		this.gridView.setNumColumns(2);
		// The highlighted cell comes from App's rm/sx mode, compared case-sensitively, not from
		// the fragment key that saveData uses.
		if ("rm".equals(App.getInstance().getRmorsx())) {
			pageId = App.getInstance().getDateRmPage();
		} else {
			pageId = App.getInstance().getDateSxPage();
		}
		gAdapter.setFlag(1);
		gAdapter.setItems(list);
		String[] keys = new String[] { "date", "download", "d" };
		gAdapter.setKeys(keys);
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();
		dlg.show();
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

		}

		/**
		 * 显示获取资源文本内容
		 */
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<PaperHistory>) result
					.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				showListView();
			}
			// Runs even when the list is empty, so App's history list is replaced by whatever the
			// result held under that key.
			saveData(result);
		}

		/**
		 * 数据获取失败处理方法
		 */
		@Override
		public void onFail(int statusCode) {
			// Status 2000 shows the network error text; any other code shows the no-data text.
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
