/*
 * Fills the base holder for ChannelFragment, taking the list from the given view and reusing the
 * fragment's adapter instead of creating one.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.ChannelFragment;
import com.ralretra.activity.R;

public class ChannelFragmentAct extends BaseFragmentAct{
	
	public ChannelFragmentAct(ChannelFragment fragment,View view){
		this.baseFragment=fragment;
		this.mListView=(PullToRefreshListView)view.findViewById(R.id.listView);
		this.context=fragment.getActivity();
		this.adapter=fragment.getAdapter();
	}

}
