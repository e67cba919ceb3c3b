/*
 * Shows one newspaper edition either as a pull-to-refresh article list or as page images with
 * tappable hot areas, switched by the tab buttons. Views and adapters come from the
 * PaperFragmentAct holder, and loading is handed to controllers: local files first (getData), then
 * the network only when the cached timestamp has expired (refreshData). A background thread
 * fetches the latest edition date, and handler messages trigger reloads. Page index, list/image
 * flag, image lists, history lists and date are shared through the App singleton, kept separately
 * for the "rm" selection and the other one.
 */
package com.gartefen.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.controller.PaperDownLoadController;
import com.gartefen.activity.controller.PaperFileController;
import com.gartefen.activity.controller.PaperHistoryFileController;
import com.gartefen.activity.controller.PaperMoreController;
import com.gartefen.activity.controller.PaperWebController;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.widget.HotAreaImageView;
import com.gartefen.base.App;
import com.gartefen.constants.Constants;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperImage;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperFragment extends BaseFragment implements View.OnClickListener {
	private PaperFragmentAct act;
	private PaperMoreController moreController;
	private PaperWebController controller;
	private PaperFileController fileController;
	App app;
	private PullToRefreshListView mListView;
	private MergeAdapter adapter;
	/**
	 * Pulling from the top reloads from the network, and pulling from the bottom loads more;
	 * refreshFlag is cleared before the reload, so further top pulls do nothing until it is set
	 * true again.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// The "last updated" label shows the current date and time in abbreviated form.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉
				if (refreshFlag) {// 防止刷新中的刷新
					refreshFlag = false;
					getRefreshData();
				}
			} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {// 上拉
				getMoreData();
			}
		}
	};
	// 滑动事件
	public interface TouchListener {
		void onStart(int xx);

		void onScroll(int n);
	}

	private RelativeLayout btnList;// 列表tab按钮
	private RelativeLayout btnHistory;// 日期tab按钮
	private RelativeLayout btnPage;// 版tab按钮
	private View newsLayout;// 报纸列表报纸
	private View imgLayout;// 报纸pdf图片
	private TextView selectNum;// 选择版面
	private RelativeLayout leadingView;// 指导页
	private LinearLayout dlgLayout;// 对话框根布局
	private Dialog dlg;// 对话框
	private GridView gridView;// 网格视图
	private PageGridAdapter gAdapter;
	private HotAreaImageView areaImageView;// 报纸pdf展示

	/**
	 * Page images of the current edition, re-read from App wherever the "rm"/other choice matters.
	 */
	private ArrayList<PaperImage> imageList;
	/**
	 * Message 1 carries a newly fetched date; any other message, such as 2 from onMove, just
	 * reloads.
	 */
	private Handler handler;// 子线程通知主线程更新

	private PaperDownLoadController dlController;// 下载后的图片更新处理
	private PaperHistoryFileController hisFileController;
	TouchListener touchListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.paper_layout, null);
		// All four arguments are read here, so the fragment must be created with an arguments
		// bundle.
		tagId = getArguments().getString("tagId");
		type = getArguments().getString("type");
		key = getArguments().getString("key");
		pDir = getArguments().getString("pDir");
		// The holder must exist before initView and setListener, which take every view and adapter
		// from it.
		act = new PaperFragmentAct(this, view);
		act.setPaperFlag(getKey());
		initView();
		setListener();

		// Fetches the newest edition date off the main thread and posts it as message 1 only when
		// the request succeeded.
		new Thread() {
			public void run() {
				String date = initDate();
				if (date != null) {
					Message msg = new Message();
					msg.obj = date;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};
		}.start();

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A new date starts the active paper again at page 0 before reloading.
				case 1:
					App.getInstance().setDate((String) msg.obj);
					if ("rm".equals(App.getInstance().getRmorsx()))
						App.getInstance().setPaperRmPage(0);
					else
						App.getInstance().setPaperSxPage(0);
					act.setPageNum(0);
					getData();
					refreshData();
					break;
				default:
					getData();
					refreshData();
					break;
				}
			}
		};
		// The first load uses local files, and the network only if isOverDeadline reports the
		// cache as stale.
		getData();
		refreshData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = App.getInstance();
		// Picks the image list matching the current "rm"/other selection.
		if ("rm".equals(app.getRmorsx()))
			imageList = App.getInstance().getImageRmList();
		else
			imageList = App.getInstance().getImageSxList();
		touchListener = new TouchListener() {
			int xx;

			@Override
			public void onStart(int xx2) {
				xx = xx2;
			}

			@Override
			public void onScroll(int n) {
				// Passes the drag distance from the start point, e.g. start 200 and current 150
				// gives -50, a move to the next page.
				onMove(n - xx);
			}
		};
		areaImageView.setView(touchListener);
	}

	/**
	 * A distance over 10 goes back a page and under -10 goes forward, within bounds; e.g. with 8
	 * images, page 6 moves to 7, but page 7 stays because 7 > 8 - 2. Page 0 never goes below 0.
	 * Moves within ±10, and turns within bounds, end by sending message 2, which reloads;
	 * out-of-bounds moves return without it.
	 */
	private void onMove(int distanceX) {
		imageList = "rm".equals(app.getRmorsx()) ? app.getImageRmList() : app.getImageSxList();
		// Nothing loaded yet: no page turn and no reload.
		if (imageList == null)
			return;
		// 向右
		if (distanceX > 10) {
			if ("rm".equals(app.getRmorsx())) {
				int n = app.getPaperRmPage();
				if ((n - 1) < 0)
					return;
				app.setPaperRmPage(n - 1);
			} else {
				int n = app.getPaperSxPage();
				if ((n - 1) < 0)
					return;
				app.setPaperSxPage(n - 1);
			}
		}
		// 向左
		else if (distanceX < -10) {
			if ("rm".equals(app.getRmorsx())) {
				int n = app.getPaperRmPage();
				if (n > imageList.size() - 2)
					return;
				app.setPaperRmPage(n + 1);
			} else {
				int n = app.getPaperSxPage();
				if (n > imageList.size() - 2)
					return;
				app.setPaperSxPage(n + 1);
			}
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads only the first line of the response as a JSON array and takes "date" from its first
	 * element with hyphens removed, so a yyyy-MM-dd value becomes yyyyMMdd. Every failure returns
	 * null, so no message is sent.
	 */
	private String initDate() {
		String date = null;
		String url;
		if ("rm".equals(key)) {
			url = "http://203.0.113.5:60/i/statuses/getprepaper.json?tagtype=10";
		} else {
			url = "http://203.0.113.5:60/i/statuses/getprepaper.json?tagtype=10";
		}
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(Constants.url(url)).openConnection();
			if (con == null || (con.getResponseCode() != 200)) {
				date = null;
				// This runs on the background thread, so the toast is posted to the main thread
				// through handler.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
					}
				});
				return date;
			}
			BufferedReader buffer = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String json = buffer.readLine();
			JSONArray logoArr = new JSONArray(json);
			JSONObject logoInfo = logoArr.getJSONObject(0);
			date = logoInfo.getString("date").replace("-", "");
		} catch (MalformedURLException e) {
			date = null;
			e.printStackTrace();
		} catch (IOException e) {
			date = null;
			e.printStackTrace();
		} catch (JSONException e) {
			date = null;
			e.printStackTrace();
		} finally {
			// The connection is released on success and on every caught failure.
			if (con != null)
				con.disconnect();
		}
		return date;
	}

	private void initView() {
		leadingView = act.getLeadingView();
		newsLayout = act.getNewsLayout();
		imgLayout = act.getImgLayout();

		mListView = act.getmListView();
		areaImageView = act.getAreaImageView();

		adapter = act.getAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(mRefreshListener);
		// BOTH enables the top pull (refresh) and the bottom pull (more) handled by
		// mRefreshListener.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));

		selectNum = act.getSelectNum();
		// 三个切换按钮
		btnList = act.getBtnList();
		btnHistory = act.getBtnHistory();
		btnPage = act.getBtnPage();

		// 弹出框
		dlgLayout = act.getDlgLayout();
		dlg = act.getDlg();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();
		gridView.setAdapter(gAdapter);

		// Creates the download controller once and passes it the page position, date, this
		// fragment's arguments and the holder's handler, which receives the results.
		PageGridAdapter.DownloadAction action = new PageGridAdapter.DownloadAction() {

			@Override
			public void startDownLoad(int position, String date) {
				if (dlController == null) {
					dlController = new PaperDownLoadController(act, getKey());
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("position", position);// 报纸版面
				map.put("date", date);
				map.put("key", key);
				map.put("pDir", pDir);
				map.put("type", type);
				map.put("tagId", tagId);
				map.put("handler", act.getHandler());
				dlController.getData(map);
			}
		};

		gAdapter.setAction(action);

		// Each controller is created once; later calls keep the existing instances.
		if (fileController == null)
			fileController = new PaperFileController();
		if (controller == null)
			controller = new PaperWebController();
		if (moreController == null)
			moreController = new PaperMoreController();
	}

	private void setListener() {
		// 三个切换按钮
		btnPage.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnList.setOnClickListener(this);

		areaImageView.setCallBack(new HotAreaImageView.CallBackAction() {

			@Override
			public void doAction(String id) {
				// Only a hot area with a non-empty id opens the article detail, as news type "7"
				// with a redirect path built from tagId.
				if (!CheckUtils.isEmptyStr(id)) {
					Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("news_id", id);
					bundle.putString("news_type", "7");
					bundle.putString("tagid", tagId);
					bundle.putString("redirect_url", "/site/ralretra/mobile/" + tagId);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == -1) {
					return;
				}
				// Grid cells tagged "null" are placeholders and ignore taps.
				if (view.getTag().equals("null")) {
					return;
				}
				// Flag 0 is set by showPageAlert, so the tap picks a page of the loaded edition
				// and shows it directly; the grid also serves as a history picker.
				if (gAdapter.getFlag() == 0) {
					if ("rm".equals(App.getInstance().getRmorsx()))
						App.getInstance().setPaperRmPage(position);
					else
						App.getInstance().setPaperSxPage(position);

					PaperImage image = imageList.get(position);
					areaImageView.setPdfImage(image, "", act.getMetrics()[0]);
					selectNum.setText(image.getPagenum() + "版");
				} else {
					List<PaperHistory> list;
					String dd;
					if ("rm".equals(App.getInstance().getRmorsx())) {
						list = App.getInstance().getRmHistoryList();
					} else {
						list = App.getInstance().getSxHistoryList();
					}
					if ("rm".equals(App.getInstance().getRmorsx())) {
						App.getInstance().setDateRmPage(position);
					} else {
						App.getInstance().setDateSxPage(position);
					}
					// The history date is stored as yyyy-MM-dd, and the edition reloads from page
					// 0.
					PaperHistory history = list.get(position);
					dd = CommonUtils.getFormatDate(history.getDate(), "yyyyMMdd", "yyyy-MM-dd");
					App.getInstance().setDate(dd);
					if ("rm".equals(App.getInstance().getRmorsx())) {
						App.getInstance().setPaperRmPage(0);
					} else {
						App.getInstance().setPaperSxPage(0);
					}
					act.setPageNum(0);
					PaperFragment.this.getData();
					PaperFragment.this.refreshData();
				}
				// The dialog closes after either kind of choice.
				dlg.dismiss();
			}

		});
		leadingView.setOnClickListener(this);
	}

	@Override
	public void getData() {
		getFileData();
	}

	/**
	 * Fetches from the network only when the cache for the current key, mode and date has timed
	 * out.
	 */
	public void refreshData() {
		if (isOverDeadline()) {
			getRefreshData();
		}
	}

	private void getFileData() {
		if (fileController != null) {
			fileController.getData(act);
		}
	}

	private void getRefreshData() {
		if (controller != null) {
			controller.getData(act);
		}
	}

	private void getMoreData() {
		if (moreController != null) {
			moreController.getData(act);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Tapping the page tab while images are already shown opens the page picker, if there are
		// pages, instead of reloading.
		case R.id.paper_tab_pdf:
			btnList.setSelected(false);
			btnPage.setSelected(true);
			if (imgLayout.getVisibility() == View.VISIBLE) {//图片可见，显示弹出
				if ("rm".equals(App.getInstance().getRmorsx()))
					imageList = App.getInstance().getImageRmList();
				else
					imageList = App.getInstance().getImageSxList();
				if (!CheckUtils.isEmptyList(imageList))
					showPageAlert();
				return;
			}
			// Flag 1 marks image mode, which changes the cache key used by isOverDeadline.
			if ("rm".equals(App.getInstance().getRmorsx()))
				App.getInstance().setPaperRmFlag(1);
			else
				App.getInstance().setPaperSxFlag(1);
			imgLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			selectNum.setEnabled(true);// 版面按钮可用
			getData();
			refreshData();
			break;

		case R.id.paper_tab_list:
			btnList.setSelected(true);
			btnPage.setSelected(false);
			int tempPaperFlag;
			if ("rm".equals(App.getInstance().getRmorsx()))
				tempPaperFlag = App.getInstance().getPaperRmFlag();
			else
				tempPaperFlag = App.getInstance().getPaperSxFlag();
			// Switching to the list only happens from image mode, so tapping the list tab again
			// has no effect.
			if (tempPaperFlag == 1) {
				if ("rm".equals(App.getInstance().getRmorsx()))
					App.getInstance().setPaperRmFlag(0);
				else
					App.getInstance().setPaperSxFlag(0);
				imgLayout.setVisibility(View.GONE);
				newsLayout.setVisibility(View.VISIBLE);
				selectNum.setEnabled(false);// 版面按钮不可用
				getData();
				refreshData();
			}
			break;

		case R.id.paper_tab_history:
			if (hisFileController == null)
				hisFileController = new PaperHistoryFileController();
			// A new controller is created only once; each tap reloads the history through the
			// holder.
			hisFileController.getData(act);
			break;

		case R.id.paper_leading_view:
			leadingView.setVisibility(View.GONE);
			// Saves that the guide overlay was dismissed.
			PreferenceUtils.saveBoolPreference("leading", true, getActivity());
			break;
		}

	}

	// 弹出版面选择对话框
	public void showPageAlert() {
		int size = imageList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String num = imageList.get(i).getPagenum();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("num", num + "版");
			list.add(map);
		}
		dlgLayout.setBackgroundResource(R.drawable.paper_pagedialog_bg);
		gridView.setNumColumns(4);
		int pageId;
		if ("rm".equals(App.getInstance().getRmorsx()))
			pageId = App.getInstance().getPaperRmPage();
		else
			pageId = App.getInstance().getPaperSxPage();
		gAdapter.setFlag(0);
		gAdapter.setItems(list);
		gAdapter.setKeys(new String[] { "num" });
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();
		dlg.show();
	}

	// 判断当前是否超时
	private boolean isOverDeadline() {
		Map<String, Long> map = App.getInstance().getNewsInterval();
		long time = 0;
		int tempPaperFlag;
		if ("rm".equals(App.getInstance().getRmorsx()))
			tempPaperFlag = App.getInstance().getPaperRmFlag();
		else
			tempPaperFlag = App.getInstance().getPaperSxFlag();
		String keyString = key + tempPaperFlag + App.getInstance().getDate();
		if (map.get(keyString) != null)
			time = map.get(keyString);
		return CommonUtils.isTimeOut(time, "one_hour");
	}
}
