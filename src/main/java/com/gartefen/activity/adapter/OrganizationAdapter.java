/*
 * Lists organizations of any Organization subtype by name, each row with an add or delete button
 * chosen from SubscribeManager's record for the item's id. A click starts a NetTask with
 * TAG_SUBSCRIBE, the id and the opposite of the shown state. When the task finishes, every row is
 * redrawn, which queries SubscribeManager again.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gartefen.entry.Organization;
import com.gartefen.http.NetTask;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import java.util.ArrayList;

/**
 * 机构媒体列表：name plus a subscribe button. The toggle runs NetTask tag 9 with the hosting activity,
 * which must implement IBindData, and redraws the rows when it returns.
 */
public class OrganizationAdapter<T extends Organization> extends BaseAdapter {
	private Context context;
	private ArrayList<T> modes = new ArrayList<T>();

	public OrganizationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Redraws at once, since the caller sets the list after attaching the adapter.
	 */
	public void setData(ArrayList<T> modes) {
		this.modes = modes;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
		}
		Organization item = modes.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getName());
		bindSubscribe((Button) convertView.findViewById(R.id.add), item.getId());
		return convertView;
	}

	private void bindSubscribe(Button add, final String id) {
		// The state is read when the row is bound and captured by the listener, so a click sends
		// the state shown at the last redraw. For example, a row drawn as subscribed sends false.
		final boolean isSubscribed = SubscribeManager.getInstance().query(id);
		add.setBackgroundResource(isSubscribed ? R.drawable.del : R.drawable.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NetTask(context, NetTask.TAG_SUBSCRIBE) {
					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						// Redrawing rebinds every button from a fresh query rather than flipping
						// this one locally.
						notifyDataSetChanged();
					}
				}.execute(id, !isSubscribed);
			}
		});
	}
}
