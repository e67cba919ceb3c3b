/*
 * Help list tab on top of BaseListFragment. Its data load, view setup and hook methods are empty,
 * so the help web, file and paging controllers it returns, each built with this fragment, do all
 * the loading.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.HelpFileController;
import com.gartefen.activity.controller.HelpMoreController;
import com.gartefen.activity.controller.HelpWebController;

public class HelpFragment extends BaseListFragment {
	@Override
	public void getData() {

	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	@Override
	public void getRefreshData() {

	}

	/**
	 * With this hook empty, a pull-up goes straight to the paging controller's getData.
	 */
	@Override
	public void getMoreData() {

	}

	@Override
	public void getFileData() {

	}

	@Override
	public BaseListController configRefreshController() {
		return new HelpWebController(this);
	}

	@Override
	public BaseListController configFileController() {
		return new HelpFileController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new HelpMoreController(this);
	}
}
