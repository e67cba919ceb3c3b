/*
 * Lists TopChannel entries as rows that show each channel's name, reusing recycled rows through a
 * ViewHolder kept in the row's tag. The two constructors differ only in the city string they
 * store.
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

import java.util.List;

public class QieHuanChengShiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TopChannel> data;
	private Context context;
	private String city;

	public QieHuanChengShiAdapter(List<TopChannel> data, Context context) {
		super();
		this.data = data;
		this.context = context;
		city = "默认";
		mInflater = LayoutInflater.from(context);
	}

	public QieHuanChengShiAdapter(List<TopChannel> data, Context context,
			String city) {
		super();
		this.data = data;
		this.context = context;
		this.city = city;
		mInflater = LayoutInflater.from(context);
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

		ViewHolder holder = null;
		// A new row is inflated and its text view looked up once; a recycled row reuses the holder
		// from its tag, so only the text is reset for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dszl_qhcs_item, null);

			holder = new ViewHolder();
			holder.dszl_chengshi_tv = (TextView) convertView
					.findViewById(R.id.dszl_chengshi_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The caller's list is used by reference, so changes to it appear once the list is
		// notified.
		final String chengshi = data.get(position).getName();
		holder.dszl_chengshi_tv.setText(chengshi);

		return convertView;
	}

	static class ViewHolder {
		TextView dszl_chengshi_tv;
	}

}
