/*
 * Copies a video fragment's pull-to-refresh list, activity and adapter into the fields inherited
 * from BaseFragmentAct, so shared base code can use them.
 */
package com.gartefen.activity.act;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.fragment.VideoFragment;
import com.ralretra.activity.R;

public class VideoFragmentAct extends BaseFragmentAct {

	public VideoFragmentAct(VideoFragment fragment, View view) {
		
		baseFragment=fragment;
		mListView=(PullToRefreshListView) view.findViewById(R.id.listView);
		context=fragment.getActivity();
		adapter=fragment.getAdapter();
	}

}
