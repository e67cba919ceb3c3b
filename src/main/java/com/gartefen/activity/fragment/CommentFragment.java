/*
 * Comment list tab on top of BaseListFragment. Its view setup, data load and hook methods are all
 * empty, so loading is done entirely by the file, web and paging comment controllers it returns,
 * each given this fragment.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.controller.BaseListController;
import com.gartefen.activity.controller.CommentFileController;
import com.gartefen.activity.controller.CommentMoreController;
import com.gartefen.activity.controller.CommentWebController;

public class CommentFragment extends BaseListFragment {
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

	/**
	 * Nothing runs here before the base class calls the controller's getData.
	 */
	@Override
	public void getRefreshData() {

	}

	@Override
	public void getMoreData() {

	}

	@Override
	public BaseListController configFileController() {
		return new CommentFileController(this);
	}

	@Override
	public BaseListController configRefreshController() {
		return new CommentWebController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new CommentMoreController(this);
	}
}
