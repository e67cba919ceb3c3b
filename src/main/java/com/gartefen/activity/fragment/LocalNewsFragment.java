/*
 * Plugs the local-list controllers into BaseListFragment. The config methods return controllers
 * for file, refresh and more data, each constructed with this fragment. The view and data hooks
 * are left empty, and onDestroyView only defers to the base class, so loading and display come
 * from the controllers and BaseListFragment.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.LocalListFileController;
import com.gartefen.activity.controller.LocalListMoreController;
import com.gartefen.activity.controller.LocalListWebController;

public class LocalNewsFragment extends BaseListFragment  {
	
	@Override
	public BaseListController configFileController() {
		// A new controller is created on each call and receives this fragment.
		return new LocalListFileController(this);
	}
	@Override
	public BaseListController configRefreshController() {
		return new LocalListWebController(this);
	}
	@Override
	public BaseListController configMoreController() {
		return new LocalListMoreController(this);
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
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
