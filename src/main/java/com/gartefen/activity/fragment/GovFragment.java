/*
 * Government list tab on top of BaseListFragment. It leaves the view, data load and hooks empty
 * and supplies three controllers built with this fragment; the file slot gets GovController rather
 * than a class named for files.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.GovController;
import com.gartefen.activity.controller.GovMoreController;
import com.gartefen.activity.controller.GovWebController;

public class GovFragment extends BaseListFragment {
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

	@Override
	public void getMoreData() {

	}

	@Override
	public void getFileData() {

	}

	@Override
	public BaseListController configRefreshController() {
		return new GovWebController(this);
	}

	@Override
	public BaseListController configFileController() {
		// BaseListFragment calls this one at creation when a pDir argument is present.
		return new GovController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new GovMoreController(this);
	}

}
