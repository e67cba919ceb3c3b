/*
 * Bundles the list, the tab views and a new MergeAdapter for AskFragment, plus a page counter the
 * fragment can read and update.
 */
package com.gartefen.activity.act;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.AskFragment;
import com.ralretra.activity.R;

public class AskFragmentAct {

	/**
	 * The page counter starts at 0 and changes only through setPageNum.
	 */
	private int pageNum;
	private AskFragment fragment;
	private TextView askView;
	private Button progressView;
	private Button localView;
	private FragmentActivity context;
	private PullToRefreshListView mListView;
	private MergeAdapter adapter;
	
	public AskFragmentAct(AskFragment fragment,View view){
		this.fragment=fragment;
		// getActivity is null before the fragment is attached, so this constructor must run while
		// it is attached; the MergeAdapter is built from that activity.
		this.context=fragment.getActivity();
		this.adapter=new MergeAdapter(context);
		
		// Views come from the passed layout, not the activity, so view must be the inflated root
		// that holds these ids.
		this.mListView=(PullToRefreshListView)view.findViewById(R.id.listView);
		
		this.askView=(TextView)view.findViewById(R.id.ask_tab_asking);
		this.progressView=(Button)view.findViewById(R.id.ask_tab_progress);
		this.localView=(Button)view.findViewById(R.id.ask_tab_local);
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public AskFragment getFragment() {
		return fragment;
	}

	public FragmentActivity getContext() {
		return context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public TextView getAskView() {
		return askView;
	}

	public Button getProgressView() {
		return progressView;
	}

	public Button getLocalView() {
		return localView;
	}

	public MergeAdapter getAdapter() {
		return adapter;
	}
	
}
