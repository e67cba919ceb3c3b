package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Other local channels of CustomSelectedView. The clicked cell is hidden from setRemove until
 * remove(); with setVisible(false) the last cell (a channel flying back) is hidden.
 */
public class OtherAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> channelList;
	/** 将要移除的位置，-1为没有 */
	private int removePosition = -1;
	private boolean isVisible = true;

	public OtherAdapter(Context context, List<String> channelList) {
		mInflater = LayoutInflater.from(context);
		setListDate(channelList);
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public String getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.channel_item, null);
		((TextView) view.findViewById(R.id.text_item)).setText(channelList.get(position));
		if (position == removePosition || (!isVisible && position == channelList.size() - 1)) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/** The list is copied. */
	public void setListDate(List<String> list) {
		channelList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	/** 添加到最后 */
	public void addItem(String channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** Hides the cell at position until remove() takes it out. */
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/** Removes the item set by setRemove. */
	public void remove() {
		if (removePosition != -1) {
			channelList.remove(removePosition);
			removePosition = -1;
			notifyDataSetChanged();
		}
	}

	/** Not redrawn here, the caller calls notifyDataSetChanged. */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public List<String> getChannnelLst() {
		return channelList;
	}
}
