/*
 * Shows a TopChannel list as rows of channel names, each row a select_channel_item view. addItem
 * appends and redraws, while setChannels swaps in the backing list without redrawing, so the
 * caller must refresh after calling it.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Unselected channels of the channel editor; a tap moves one to ChannelDragAdapter.
 */
public class ChannelClickAdapter extends BaseAdapter {
	/**
	 * Starts empty. getChannels returns this same list, so changes made through it show only after
	 * notifyDataSetChanged.
	 */
	private List<TopChannel> channels;
	private LayoutInflater mInflater;

	public ChannelClickAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		channels = new ArrayList<TopChannel>();
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused whenever the list passes in an old view; only the text is reset, because
		// the name is all a row shows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_channel_item, null);
		}
		((TextView) convertView.findViewById(R.id.select_channel_item)).setText(channels.get(position).getName());
		return convertView;
	}

	/**
	 * 添加到未选栏目中
	 */
	public void addItem(TopChannel channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	public List<TopChannel> getChannels() {
		return channels;
	}

	/**
	 * The list is taken by reference and not redrawn here.
	 */
	public void setChannels(List<TopChannel> channels) {
		this.channels = channels;
	}
}
