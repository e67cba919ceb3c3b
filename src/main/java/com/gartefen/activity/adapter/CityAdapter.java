/*
 * Lists AskGovernment entries under alphabetic section headers. A row shows a header when the
 * upper-cased first character of its getFirstChar differs from the previous row's. Otherwise it
 * shows a divider line instead. Grouping compares only neighbouring rows, so entries with the same
 * letter form one section only if the list is already ordered by that character.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AskGovernment> modes;

	public CityAdapter(Context context) {
		this.context = context;
		modes = new ArrayList<AskGovernment>();
	}

	/**
	 * Replaces the list without notifyDataSetChanged; the caller must refresh.
	 */
	public void setData(ArrayList<AskGovernment> modes) {
		this.modes = modes;
	}

	@Override
	public int getCount() {
		return modes.size();
	}

	@Override
	public Object getItem(int position) {
		return modes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.alphalistview_item, null);
			holder.fistAlphaTextView = (TextView) convertView
					.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tai_name);
			holder.line = convertView.findViewById(R.id.tai_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry leaves whatever the recycled row last displayed.
		AskGovernment cityInfo = modes.get(position);
		if (cityInfo != null) {
			String name = cityInfo.getName();
			if (!TextUtils.isEmpty(name)) {
				holder.nameTextView.setText(name);
			}

			// getFirstChar must be non-empty, or substring(0, 1) throws.
			String currentAlpha = cityInfo.getFirstChar().substring(0, 1)
					.toUpperCase();

			AskGovernment info = null;
			if (position - 1 >= 0) {
				info = modes.get(position - 1);
			}
			// Stays "" for the first row, which can never equal a one-character currentAlpha, so
			// the first row always gets a header.
			String previewStr = "";
			if (info != null) {
				previewStr = info.getFirstChar().substring(0, 1)
						.toUpperCase();
			}

			// For example, previous "b" and current "B" both become "B", so no header is shown and
			// the divider appears.
			if (!previewStr.equals(currentAlpha)) {
				holder.fistAlphaTextView.setVisibility(View.VISIBLE);
				// Header and divider are both set on every bind because a recycled row may carry
				// either state.
				holder.line.setVisibility(View.GONE);
				if (!CheckUtils.isEmptyStr(currentAlpha)
						&& currentAlpha.equals("热")) {
					holder.fistAlphaTextView.setText(currentAlpha + "门城市");
				} else {
					holder.fistAlphaTextView.setText(currentAlpha);
				}
			} else {
				holder.fistAlphaTextView.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	class ViewHolder {
		TextView fistAlphaTextView;
		TextView nameTextView;
		View line;
	}

}
