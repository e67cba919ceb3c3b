/*
 * Shows a list of options, each row a list_item_sort view with the option's text and a check
 * image. The check is visible only where the matching entry of selected is true. The two lists are
 * set separately, and neither setter redraws.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户属性选项（性别、地区）：one name per row, a check mark on the selected one. datas and
 * selected are read index by index, so they must have the same length.
 */
public class UserSortAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> datas = new ArrayList<String>();
	private List<Boolean> selected = new ArrayList<Boolean>();

	public UserSortAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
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
		((TextView) convertView.findViewById(R.id.sort_title)).setText(datas.get(position));
		ImageView check = (ImageView) convertView.findViewById(R.id.sort_img);
		check.setImageResource(R.drawable.arrow_check);
		// INVISIBLE rather than GONE keeps the check's space, so the text lines up whether or not
		// a row is checked. For example, selected [false, true] checks only the second row.
		check.setVisibility(selected.get(position) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	/**
	 * Returns the live list, so changing an entry and then notifying the adapter moves the check.
	 */
	public List<Boolean> getSelected() {
		return selected;
	}

	public void setSelected(List<Boolean> selected) {
		this.selected = selected;
	}
}
