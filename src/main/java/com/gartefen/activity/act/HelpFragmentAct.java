/*
 * Wires a HelpFragment into BaseFragmentAct's inherited fields: the fragment, the pull list found
 * in the given view, the fragment's activity and its adapter, which is read once here and so must
 * already exist.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.HelpFragment;
import com.ralretra.activity.R;

public class HelpFragmentAct extends BaseFragmentAct {
	
	public HelpFragmentAct(HelpFragment fragment,View mBaseView) {
		baseFragment = fragment;
		mListView = (PullToRefreshListView) mBaseView.findViewById(R.id.listView);
		context = fragment.getActivity();
		adapter = fragment.getAdapter();
	}
	

}
