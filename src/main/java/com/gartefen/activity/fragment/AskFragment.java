/*
 * Shows a list of questions that pulls both ways, plus buttons that open the question form and the
 * government picker. AskFragmentAct holds the views and adapter that the three controllers work
 * on. On creation only the file controller loads data; a pull-down, or refreshData after the
 * "news" interval has run out, uses the web controller, and a pull-up uses the paging controller.
 * Each controller is created on first use and then reused, so it keeps its state between pulls.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.act.AskFragmentAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.controller.AskFileController;
import com.gartefen.activity.controller.AskMoreController;
import com.gartefen.activity.controller.AskWebController;
import com.gartefen.activity.ui.AskQuestionsActivity;
import com.gartefen.activity.ui.SelectForumCityActivity;
import com.gartefen.constants.AskConstants;
import com.gartefen.base.App;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.Map;

public class AskFragment extends BaseFragment implements View.OnClickListener {

	private AskFragmentAct act;
	private MergeAdapter adapter;
	private PullToRefreshListView mListView;
	private AskWebController controller;
	private AskFileController fileController;
	private AskMoreController moreController;
	private TextView askView;
	private Button localView;
	private Button progressView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment returns this view itself.
		View view = inflater.inflate(R.layout.ask_layout, null);
		// The act must exist before initView, which reads the list, adapter and buttons from it.
		act = new AskFragmentAct(this, view);
		initView();
		setListener();
		// Only cached data is loaded here; web loads wait for a pull or refreshData.
		getData();
		return view;
	}

	private void initView() {
		mListView = act.getmListView();
		adapter = act.getAdapter();
		mListView.setAdapter(adapter);
		// BOTH allows pulling from either end; onRefresh then picks the controller by the mode
		// that is active.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView
				.setEmptyView(LayoutInflater.from(getActivity()).inflate(
						R.layout.empty_layout, null));
		askView = act.getAskView();
		localView = act.getLocalView();
		progressView = act.getProgressView();
	}

	private void setListener() {
		mListView.setOnRefreshListener(mRefreshListener);
		askView.setOnClickListener(this);
		progressView.setOnClickListener(this);
		localView.setOnClickListener(this);
	}

	@Override
	public void getData() {
		getFileData();
	}

	/**
	 * Looks up the last refresh time under this fragment's class name, using 0 when none is
	 * stored, and starts a web refresh only when CommonUtils.isTimeOut reports it too old under
	 * the "news" rule.
	 */
	public void refreshData() {
		App app = App.getInstance();
		Map<String, Long> map = app.getNewsInterval();
		String key = getClass().getName();
		long time = 0;
		if (map.get(key) != null) {
			time = map.get(key);
		}
		boolean isOverDeadline = CommonUtils.isTimeOut(time, "news");
		if (isOverDeadline) {
			getRefreshData();
		}
	}

	private void getFileData() {
		// Created once and reused, so repeated loads go through the same controller instance.
		if (fileController == null) {
			fileController = new AskFileController();
		}
		fileController.getData(act);
	}

	private void getRefreshData() {
		if (controller == null) {
			controller = new AskWebController();
		}
		controller.getData(act);
	}

	private void getMoreData() {
		if (moreController == null) {
			moreController = new AskMoreController();
		}
		moreController.getData(act);
	}

	/**
	 * 倒拉前台刷新事件监听
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label shows the current date and time in abbreviated form.
			String label = DateUtils
					.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Any other mode starts no load.
			if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				getRefreshData();
			} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				getMoreData();
			}
		}

	};

	@Override
	public void onClick(View v) {
		// The ask button opens the question form; the local button the governments, whose questions
		// are then listed. Both slide in from the right.
		switch (v.getId()) {
		case R.id.ask_tab_local:
			// The extra opens the government picker in its details mode.
			startActivity(new Intent(getActivity(), SelectForumCityActivity.class).putExtra(
					AskConstants.TAG_SELECT_FORUM_MODE, AskConstants.TAG_SELECT_FORUM_MODE_DETAILS));
			// Called right after startActivity so that the slide animation applies to this launch.
			getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			break;
		case R.id.ask_tab_asking:
			Intent i = new Intent(getActivity(), AskQuestionsActivity.class);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		}

	}

}
