/*
 * Lists domains by name using the list_item_sort row, the same row layout the forum list uses,
 * with its image hidden.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.AskDomains;
import com.ralretra.activity.R;

import java.util.ArrayList;

/**
 * 领域/类别列表，one name per row.
 */
public class SortListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Starts empty. setData must not be passed null, because getCount reads its size.
	 */
	private ArrayList<AskDomains> data = new ArrayList<AskDomains>();

	public SortListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void setData(ArrayList<AskDomains> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_sort, null);
			// The image is hidden only when a row is first inflated. Nothing in this adapter shows
			// it again, so reused rows keep it hidden.
			convertView.findViewById(R.id.sort_img).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.sort_title)).setText(data.get(position).getName());
		return convertView;
	}
}
