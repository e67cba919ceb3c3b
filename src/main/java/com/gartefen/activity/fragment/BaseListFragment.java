/*
 * Base class for argument-driven list tabs. onCreateView copies the arguments into fields,
 * inflates a pull-to-refresh list with a MergeAdapter, asks the subclass for web, file and paging
 * BaseListControllers, and loads cached data only when a pDir is given. A pull-down starts a web
 * load while refreshFlag allows it, and a pull-up starts a paging load. Before each controller's
 * getData, the subclass hook (getFileData, getRefreshData or getMoreData) runs. inClassIds splits
 * the tag ids into pages of four.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.controller.BaseListController;
import com.gartefen.base.App;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Map;

public abstract class BaseListFragment extends BaseFragment {

	protected PullToRefreshListView listView;
	protected MergeAdapter mAdapter;
	protected Activity mActivity;
	protected BaseListController webController;
	protected BaseListController fileController;
	protected BaseListController moreController;
	protected View parent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so init can already hand this activity to the
		// MergeAdapter.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The arguments bundle is required; any key that is missing leaves its field null.
		pDir = getArguments().getString("pDir");
		tagId = getArguments().getString("tagId");
		type = getArguments().getString("type");
		key = getArguments().getString("key");
		institutionId = getArguments().getString("institution_id");
		RUrl = getArguments().getString("RUrl");
		// Only a tag list with a comma is split: "5,7,9" gives three ids, while a single "5"
		// leaves classTagIds untouched.
		if (CheckUtils.isNoEmptyStr(tagId) && tagId.contains(",")) {
			classTagIds = tagId.split(",");
		}
		// attachToRoot is false because the fragment returns parent and the framework attaches it.
		parent = inflater.inflate(R.layout.news_content, container, false);
		// Order matters: the subclass view, then the list and adapter, then the controllers, so
		// the controllers are built after the list exists.
		onShowView(inflater, container, savedInstanceState);
		init();
		configController();
		// Without pDir nothing is loaded at creation.
		if (CheckUtils.isNoEmptyStr(pDir)) {
			getFileData();
			if (fileController != null) {
				fileController.getData();
			}
		}
		return parent;
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// With a cache directory, a web refresh runs only after the "five_minute" interval has
		// passed; without one, it always runs.
		if (CheckUtils.isNoEmptyStr(pDir)) {
			boolean isOverDeadline = isOverDeadline();
			if (isOverDeadline) {
				getRefreshData();
				if (webController != null) {
					webController.getData();
				}
			}
		} else {
			getRefreshData();
			if (webController != null) {
				webController.getData();
			}
		}

	}

	/**
	 * 配置控制器
	 */
	private void configController() {
		// Each controller is asked for only once; a null one is skipped wherever it is used.
		if (webController == null) {
			webController = configRefreshController();
		}
		if (fileController == null) {
			fileController = configFileController();
		}
		if (moreController == null) {
			moreController = configMoreController();
		}

	}

	/**
	 * 判断是否超出刷新时间
	 */
	private boolean isOverDeadline() {
		App app = App.getInstance();
		Map<String, Long> map = app.getNewsInterval();
		long time = 0;
		// The freshness key comes from the "key" argument, not the class name; a missing entry
		// counts as time 0.
		if (map.get(key) != null) {
			time = map.get(key);
		}
		boolean isOverDeadline = CommonUtils
				.isTimeOut(time, "five_minute");
		return isOverDeadline;
	}

	/**
	 * 初始化每一页的ListView
	 */
	private void init() {
		listView = (PullToRefreshListView) parent.findViewById(R.id.listView);
		mAdapter = new MergeAdapter(mActivity);
		listView.setAdapter(mAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_layout, null));
		listView.setOnRefreshListener(mRefreshListener);
	}

	/**
	 * 获取Adapter
	 */
	public MergeAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 获取ListView
	 */
	public PullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * 倒拉前台刷新事件监听
	 */
	protected PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				// refreshFlag is cleared before the load, so further pull-downs start nothing
				// until it is set true again.
				if (refreshFlag) {
					refreshFlag = false;
					getRefreshData();
					if (webController != null) {
						webController.getData();
					}
				}
			} else if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				// Pull-ups have no such guard; each one starts a paging load.
				getMoreData();
				if (moreController != null) {
					moreController.getData();
				}
			}
		}

	};

	public abstract BaseListController configRefreshController();

	public abstract BaseListController configMoreController();

	public abstract BaseListController configFileController();

	public abstract void getFileData();

	public abstract void getRefreshData();

	public abstract void getMoreData();

	public abstract void onShowView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 根据classIds以及页数获得要获取的tagId
	 */
	public String inClassIds(String[] classIds, int page) {
		// Tag ids are served four per page. With 10 ids, page 0 gives ids 0-3, page 1 gives 4-7
		// and page 2 gives 8-9; a later page gives "", which the server answers with no list.
		int len = classIds.length;
		int index = (page + 1) * 4;
		if (index < len) {
			len = index;
		}
		StringBuilder sbBuilder = new StringBuilder();
		for (int i = index - 4; i < len; i++) {
			sbBuilder.append(classIds[i]).append(",");
		}
		String tagIdStr = sbBuilder.toString();
		// Drops the trailing comma, e.g. "4,5,6,7," becomes "4,5,6,7"; an empty result stays "".
		tagIdStr = tagIdStr.isEmpty() ? "" : tagIdStr.substring(0, tagIdStr.length() - 1);
		return tagIdStr;
	}

}
