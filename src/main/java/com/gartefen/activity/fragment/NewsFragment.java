/*
 * Supplies BaseListFragment with the news-list controllers for file, refresh and more loading,
 * each constructed with this fragment. LocalFragment creates this fragment with tagId, pDir, type
 * and key arguments and calls refreshData on it after a delay. The data and view hooks here are
 * empty.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.NewsListFileController;
import com.gartefen.activity.controller.NewsListMoreController;
import com.gartefen.activity.controller.NewsListWebController;

public class NewsFragment extends BaseListFragment  {
	
	
	@Override
	public BaseListController configFileController() {
		// A new controller is returned on every call, each bound to this fragment.
		return new NewsListFileController(this);
	}
	@Override
	public BaseListController configRefreshController() {
		return new NewsListWebController(this);
	}
	@Override
	public BaseListController configMoreController() {
		return new NewsListMoreController(this);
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
