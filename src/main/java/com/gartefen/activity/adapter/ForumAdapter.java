/*
 * Lists forums by name, each row a list_item_sort view. The row's arrow image is visible only for
 * a forum whose isHasChild is true. setData replaces the whole backing list.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.entry.AskGovernment;
import com.ralretra.activity.R;

import java.util.ArrayList;

/**
 * 分论坛列表：a forum with sub forums shows an arrow.
 */
public class ForumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so the list shows zero rows until setData is called. setData must not be
	 * passed null, because getCount reads its size.
	 */
	private ArrayList<AskGovernment> data = new ArrayList<AskGovernment>();

	public ForumAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void setData(ArrayList<AskGovernment> data) {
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
		}
		AskGovernment forum = data.get(position);
		((TextView) convertView.findViewById(R.id.sort_title)).setText(forum.getName());
		ImageView arrow = (ImageView) convertView.findViewById(R.id.sort_img);
		arrow.setImageResource(R.drawable.arrows);
		// Visibility is set on every bind, not just on inflation, because a reused row may come
		// from a forum in the other state. GONE also removes the arrow's space.
		arrow.setVisibility(forum.isHasChild() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
