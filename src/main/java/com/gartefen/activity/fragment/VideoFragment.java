/*
 * Plugs video-specific list controllers into BaseListFragment: the refresh, file and more-data
 * hooks return VideoWebController, VideoFileController and VideoMoreController, each bound to this
 * fragment. The view and data callbacks are empty, so this class does no drawing or loading of its
 * own.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.VideoFileController;
import com.gartefen.activity.controller.VideoMoreController;
import com.gartefen.activity.controller.VideoWebController;

public class VideoFragment extends BaseListFragment {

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
		// Builds a new controller on every call instead of caching one.
		return new VideoWebController(this);
	}

	@Override
	public BaseListController configFileController() {
		return new VideoFileController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new VideoMoreController(this);
	}
}
