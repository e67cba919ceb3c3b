/*
 * Shows one image from a URL argument in a WebImageView that fills the fragment. The host activity
 * must implement the image's touch listener, and the image's resources are released when the view
 * is destroyed.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartefen.activity.widget.WebImageView;
import com.gartefen.utils.MLog;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

public class PictureDetailFragment extends BaseFragment {
	public static final String ARGUMENT_IMAGE_URL = "image_url";
	private LayoutInflater inflate;
	private boolean isOnlyWifi;
	private RelativeLayout view;
	private WebImageView.WebImageViewTouchListener listener;
	private WebImageView webImageView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isOnlyWifi = SettingUtils.getWifiDownloadImage(activity);
		try {
			// A host without the listener fails here with a message naming the interface.
			listener = (WebImageView.WebImageViewTouchListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement WebImageViewTouchListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflate = LayoutInflater.from(getActivity());
		view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment, null);
		// The URL comes from the ARGUMENT_IMAGE_URL argument, and loading starts as soon as the
		// view is built.
		webImageView = new WebImageView(getActivity(), getArguments().getString(ARGUMENT_IMAGE_URL), listener);
		webImageView.loadImage();
		view.addView(webImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void getData() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MLog.i("ondstoryView()");
		if (webImageView != null) {
			// Releasing and clearing the image means a recreated view builds a new one.
			webImageView.releaseResource();
			webImageView = null;
		}
	}
}
