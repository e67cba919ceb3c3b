/*
 * Lists search results by title, one search_list_item row each, from a list the caller swaps in
 * with setNewsList. It starts empty, so nothing shows before the first results arrive.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.SearchListEntry;
import com.ralretra.activity.R;

import java.util.ArrayList;

/**
 * 系统搜索结果，one news title per row.
 */
public class SearchNewsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * setNewsList must not be passed null, because getCount reads this list's size.
	 */
	private ArrayList<SearchListEntry> newsList = new ArrayList<SearchListEntry>();

	public SearchNewsListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the title is rebound on a reused row, since no other field of the entry is shown.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(newsList.get(position).getTitle());
		return convertView;
	}

	/**
	 * Does not redraw, so the caller must notify the list.
	 */
	public void setNewsList(ArrayList<SearchListEntry> newsList) {
		this.newsList = newsList;
	}
}
