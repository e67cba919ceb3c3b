/*
 * Works like ChannelFragmentAct but for CommentFragment: the list comes from the given view, and
 * the activity and adapter come from the fragment.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.CommentFragment;
import com.ralretra.activity.R;

public class ComFragmentAct extends BaseFragmentAct{
	
	public ComFragmentAct(CommentFragment fragment,View view){
		this.baseFragment=fragment;
		this.mListView=(PullToRefreshListView)view.findViewById(R.id.listView);
		this.context=fragment.getActivity();
		this.adapter=fragment.getAdapter();
	}
}
