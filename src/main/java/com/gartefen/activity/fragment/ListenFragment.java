/*
 * Configures BaseListFragment by returning file, web-refresh and more controllers, each built with
 * this fragment. Every view and data hook here is empty, so any behaviour comes from those
 * controllers and the base class.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.ListenFileController;
import com.gartefen.activity.controller.ListenMoreController;
import com.gartefen.activity.controller.ListenWebController;

public class ListenFragment extends BaseListFragment  {
	
	public final static int AUDIO_TYPE = 0x3E9;
	@Override
	public BaseListController configFileController() {
		return new ListenFileController(this);
	}
	@Override
	public BaseListController configRefreshController() {
		return new ListenWebController(this);
	}
	@Override
	public BaseListController configMoreController() {
		return new ListenMoreController(this);
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	}
	@Override
	public void getData() {
		
	}
	@Override
	public void getFileData() {
		
	}
	@Override
	public void getRefreshData() {
		
	}
	@Override
	public void getMoreData() {
	}


	
}
