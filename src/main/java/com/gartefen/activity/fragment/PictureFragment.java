/*
 * A picture list fragment whose loading comes from the web, file and more controllers returned by
 * its config methods; its own data and view hooks do nothing.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.PictureFileController;
import com.gartefen.activity.controller.PictureMoreController;
import com.gartefen.activity.controller.PictureWebController;

public class PictureFragment extends BaseListFragment {

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	}

	@Override
	public void getData() {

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
		return new PictureWebController(this);
	}

	@Override
	public BaseListController configFileController() {
		return new PictureFileController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new PictureMoreController(this);
	}
}
