/*
 * Shows an array of keywords, one search_key_item row each, holding the array exactly as given.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralretra.activity.R;

/**
 * 热门搜索关键词，one keyword per item.
 */
public class SearchKeyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] list;

	public SearchKeyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array is allowed before setList and counts as zero rows instead of throwing.
		return list == null ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row only needs its keyword text replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_key_item, null);
		}
		((TextView) convertView.findViewById(R.id.hot_key)).setText(list[position]);
		return convertView;
	}

	/**
	 * Returns the held array itself, not a copy.
	 */
	public String[] getList() {
		return list;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setList(String[] list) {
		this.list = list;
	}
}
