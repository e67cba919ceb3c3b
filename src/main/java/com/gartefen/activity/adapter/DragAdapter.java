package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.utils.TabUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel grid of CustomSelectedView (the user's tabs or the fixed channels). Its local channel
 * can be replaced by one from OtherAdapter; the replaced cell stays hidden until setVisible(true),
 * when the flying copy has landed.
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<String> channelList;
	/** 本地频道的位置，-1为没有 */
	private int localPos = -1;
	/** false hides the local channel's cell */
	private boolean isVisible = true;
	private boolean isListChanged = false;
	private boolean editStatus = false;
	// 最近一次显示的本地频道和集频道
	private View localView;
	private TextView localText;
	private TextView channelText;

	public DragAdapter(Context context, List<String> channelList) {
		this.context = context;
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
		String channel = channelList.get(position);
		View view = mInflater.inflate(R.layout.channel_item, null);
		TextView textView = (TextView) view.findViewById(R.id.text_item);
		textView.setText(channel);
		boolean isChannel = TabUtils.TAB_CHANNEL.equals(channel);
		if (position == localPos) {
			localView = view;
			localText = textView;
			if (!isVisible) {
				view.setVisibility(View.INVISIBLE);
			}
		}
		if (isChannel) {
			channelText = textView;
		}
		// 编辑状态下可点击的本地频道和集频道
		if (editStatus && (position == localPos || isChannel)) {
			textView.setBackgroundResource(R.drawable.subscribe_item_bg2);
		}
		return view;
	}

	/**
	 * The list is copied; its first local channel (TabUtils.isLocalChannel) becomes the local one.
	 */
	public void setListDate(List<String> list) {
		channelList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		localPos = -1;
		for (int i = 0; i < channelList.size() && localPos == -1; i++) {
			if (TabUtils.isLocalChannel(channelList.get(i), context)) {
				localPos = i;
			}
		}
	}

	/**
	 * Puts channel in the local channel's place, hidden until setVisible(true).
	 */
	public void replaceItem(String channel) {
		channelList.set(localPos, channel);
		isVisible = false;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** Not redrawn here, the caller calls notifyDataSetChanged. */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public View getLocalView() {
		return localView;
	}

	public String getLocalChannel() {
		return localPos == -1 ? null : channelList.get(localPos);
	}

	public int getLocalPos() {
		return localPos;
	}

	public TextView getLocalText() {
		return localText;
	}

	public TextView getChannelText() {
		return channelText;
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	public void setListChanged(boolean isListChanged) {
		this.isListChanged = isListChanged;
	}

	public void setEditStatus(boolean editStatus) {
		this.editStatus = editStatus;
		notifyDataSetChanged();
	}

	public List<String> getChannnelLst() {
		return channelList;
	}
}
