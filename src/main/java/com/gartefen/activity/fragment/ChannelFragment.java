/*
 * Channel list tab on top of BaseListFragment. It adds no view, no own data load and no hook work,
 * so all loading comes from the web, file and paging channel controllers it returns, each built
 * with this fragment.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.ChannelFileController;
import com.gartefen.activity.controller.ChannelMoreController;
import com.gartefen.activity.controller.ChannelWebController;

public class ChannelFragment extends BaseListFragment {
	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	/**
	 * The empty hooks mean the base class goes straight to the controller's getData.
	 */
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
		return new ChannelWebController(this);
	}

	@Override
	public BaseListController configFileController() {
		return new ChannelFileController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new ChannelMoreController(this);
	}

	@Override
	public void getData() {

	}

}
