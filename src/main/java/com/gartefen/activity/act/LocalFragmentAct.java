/*
 * Wires a LocalNewsFragment into BaseFragmentAct's inherited fields: the fragment, the pull list
 * found in the given view, the fragment's activity and its adapter, which must already exist.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.LocalNewsFragment;
import com.ralretra.activity.R;

public class LocalFragmentAct extends BaseFragmentAct{
	
	public LocalFragmentAct(LocalNewsFragment fragment, View view) {
		baseFragment = fragment;
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		context = fragment.getActivity();
		adapter = fragment.getAdapter();
	}
}
