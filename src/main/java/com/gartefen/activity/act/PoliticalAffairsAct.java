/*
 * Copies a GovFragment's pull-to-refresh list, activity and adapter into the fields inherited from
 * BaseFragmentAct, so shared base code can use them.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.GovFragment;
import com.ralretra.activity.R;

public class PoliticalAffairsAct extends BaseFragmentAct {

	public PoliticalAffairsAct(GovFragment fragment,View view) {
		
		baseFragment=fragment;
		mListView=(PullToRefreshListView) view.findViewById(R.id.listView);
		context=fragment.getActivity();
		adapter=fragment.getAdapter();
	}


}
