/*
 * Shows the paper's history dates in a two-column grid dialog, using the App's rm or sx history
 * list when it is already loaded and otherwise reading it from the history file. After a file load
 * it compares the newest stored date with today, and when they differ or the read fails it hands
 * over to PaperHistroyWebController. The listener relies on the act, fragment and date that
 * getData sets only on the file path, which is also the only path that creates the listener.
 */
package com.gartefen.activity.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gartefen.action.file.GetPaperHistoryByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子报按天获取历史数据
 */
public class PaperHistoryFileController {

	private Dialog dlg;
	private GridView gridView;
	private LinearLayout dlgLayout;
	private PageGridAdapter gAdapter;
	private PaperFragmentAct act;
	private FragmentActivity context;
	/**
	 * Created on the first refresh and reused for later ones.
	 */
	private PaperHistroyWebController controller;

	private ArrayList<PaperHistory> dateList;
	private String date;

	private PaperFragment fragment;

	public void getData(PaperFragmentAct act) {

		dlg = act.getDlg();
		dlgLayout = act.getDlgLayout();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();

		if ("rm".equalsIgnoreCase(act.getPaperFlag())) {
			dateList = App.getInstance().getRmHistoryList();
		} else {
			dateList = App.getInstance().getSxHistoryList();
		}

		if (CheckUtils.isNoEmptyList(dateList)) {

			showListView();

		} else {
			// 今天的日期
			context = act.getContext();
			this.act = act;
			fragment = act.getFragment();
			date = CommonUtils.getCurrentDate();

			String key = fragment.getKey();

			ShowNewsResultListener resultListener = new ShowNewsResultListener();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", key);
			// Reads the file that PaperDownLoadController saves under pDir plus "_history".
			params.put("path_dir", fragment.getpDir() + "_history");

			ActionController.postFile(context, GetPaperHistoryByFile.class,
					params, resultListener);
		}

	}

	/**
	 * 历史日期数据更新到界面(GridView)
	 */
	private void showListView() {

		int size = dateList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {

			String date = dateList.get(i).getDate();
			String isDownLoad = dateList.get(i).isDownLoad();

			HashMap<String, String> map = new HashMap<String, String>();
			// date keeps the text after its first five characters and needs at least five;
			// download holds the state text written during downloads, such as "100" or "-100", and
			// d keeps the full date.
			map.put("date", date.substring(5));
			map.put("download", isDownLoad);
			map.put("d", dateList.get(i).getDate());

			list.add(map);

		}

		dlgLayout.setBackgroundResource(R.drawable.paper_hisdialog_bg);
		gridView.setNumColumns(2);
		// The highlighted cell is App's selected date page for the current rm or sx mode.
		int pageId;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			pageId = App.getInstance().getDateRmPage();
		} else {
			pageId = App.getInstance().getDateSxPage();
		}
		gAdapter.setFlag(1);
		gAdapter.setItems(list);
		gAdapter.setKeys(new String[] { "date", "download", "d" });
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();

		dlg.show();
	}

	/**
	 * 获取网络数据
	 */
	private void getRefreshData() {

		if (controller == null) {

			controller = new PaperHistroyWebController();
		}

		controller.getData(act);
	}

	/**
	 * 获取缓存数据
	 */
	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {

			dateList = (ArrayList<PaperHistory>) result
							.get("news_list_by_file");

					// A null or empty list shows nothing and starts no refresh.
					if (!CheckUtils.isEmptyList(dateList)) {

						showListView();

						// The loaded list goes to the rm slot when the fragment's key equals "rm"
						// in any case, and to the sx slot otherwise.
						if ("rm"
								.equalsIgnoreCase(fragment.getKey())) {
							App.getInstance().setRmHistoryList(
									dateList);
						} else {
							App.getInstance().setSxHistoryList(
									dateList);
						}

						// 本地最新数据不是今天的，就从网络重新加载
						String dd = CommonUtils.getFormatDate(
								dateList.get(0).getDate(),
								"yyyyMMdd", "yyyy-MM-dd");
						// Index 0 is taken as the newest date; after conversion from yyyyMMdd it
						// is compared with today's date from getData, and any difference starts a
						// web refresh while the cached dates stay on screen.
						if (!date.equals(dd)) {

							getRefreshData();
						}
					}

		}

		@Override
		public void onFail(int statusCode) {

				// A failed file read also falls back to the web.
				getRefreshData();
		}
	}
}
