/*
 * Fragment that shows a pull-to-refresh list in both directions, backed by a placeholder adapter.
 * The adapter always reports 20 rows, each a freshly inflated layout_m_item with no data bound.
 * Every pull ends the refresh indicator 100 ms later, then calls getRefresh or getHistory by
 * direction; both have empty bodies.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

public class m_2 extends Fragment {

	PullToRefreshListView list;
	MAdapter mAdapter;
	LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept because the adapter's getView inflates its rows with it.
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.m, null);
		mAdapter = new MAdapter();
		list = (PullToRefreshListView)v.findViewById(R.id.pull_listview);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list when the adapter reports no rows.
        list.setEmptyView(inflater.inflate(R.layout.empty_layout, null));
		mAdapter = new MAdapter();
		list.setAdapter(mAdapter);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scheduled before the load call, so the indicator closes after 100 ms whatever
				// the load does.
				onRefreshComplete();
				if(list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					getRefresh();
				}else if(list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
					getHistory();
				}
			}
		});
		return v;
	}

	private void onRefreshComplete(){
		// The runnable is posted to the looper of the thread that calls this method, here the main
		// thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				list.onRefreshComplete();
			}
		}, 100);
	}
	private void getRefresh(){
		
	}
	
	private void getHistory(){
		
	}
	
	class MAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			// Always 20 rows, whatever the data.
			return 20;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View v = inflater.inflate(R.layout.layout_m_item, null);
			
			
			return v;
		}
		class ViewHolder{
			public TextView title;
			public TextView time;
			public TextView content;
		}
		
	}

}
