/*
 * Lets the user arrange news channels across two grids: a draggable grid of selected channels and
 * a plain grid of unselected ones, where a tap moves a channel from one list to the other. All
 * views and adapters come from a ChannelAct helper. Leaving through the back button or the back
 * key saves the selected ids as a comma-separated preference, posts both lists to a database
 * action and returns RESULT_OK.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gartefen.action.db.SaveInfoChannelByDB;
import com.gartefen.activity.act.ChannelAct;
import com.gartefen.activity.adapter.ChannelClickAdapter;
import com.gartefen.activity.adapter.ChannelDragAdapter;
import com.gartefen.activity.controller.CustomInfoChannelController;
import com.gartefen.activity.widget.DragGridView;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsChannelActivity extends BaseActivity {
	private DragGridView gridView;
	private ChannelDragAdapter adapter;
	private ChannelClickAdapter clickAdapter;
	private GetAdapterInter gAdapter;
	private Button btnFinish;
	private Button btnBack;
	private RelativeLayout selectLayout;
	private GridView unSelectGridView;
	private ChannelAct channelAct;
	/**
	 * Stays empty until goBack, which fills it with the selected channels followed by the
	 * unselected ones before handing it to the save action.
	 */
	private List<TopChannel> channels;
	private CustomInfoChannelController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_info_channel_select);
		channelAct = new ChannelAct(this);
		// Must run before setListener and getData, since both use the views and adapters that
		// initLayout stores in fields.
		initLayout();
		setListener();
		getData();
		btnBack.setBackgroundResource(R.drawable.goback);
	}

	private void initLayout() {
		channels = new ArrayList<TopChannel>();
		gridView = channelAct.getGridView();
		adapter = channelAct.getAdapter();
		gAdapter = channelAct.getgAdapter();
		gridView.setAdapter(adapter);
		gridView.setGetAdapter(gAdapter);
		btnFinish = channelAct.getBtnFinish();
		btnBack = channelAct.getBtnGoBack();
		selectLayout = channelAct.getSelectLayout();
		unSelectGridView = channelAct.getUnSelectGridView();
		clickAdapter = channelAct.getClickAdapter();

		unSelectGridView.setAdapter(clickAdapter);
		adapter.setAdapter(clickAdapter);
	}

	private void setListener() {
		gridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				List<TopChannel> channels = adapter.getSelectList();
				if (!CommonUtils.isListBlank(channels)) {
					// Trace for [A,B,C,D] with from 1 and to 3: the swaps (1,2) and (2,3) give
					// [A,C,D,B], so the set below writes B back to the slot it already holds.
					TopChannel temp = channels.get(from);
					// 逐个交换，把 from 位置的 item 移到 to
					if (from < to) {
						for (int i = from; i < to; i++) {
							Collections.swap(channels, i, i + 1);
						}
					} else if (from > to) {
						for (int i = from; i > to; i--) {
							Collections.swap(channels, i, i - 1);
						}
					}
					channels.set(to, temp);
					adapter.setItemHide(to);
				}
			}
		});

		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves drag mode: it resets the adapter's flag and hide position and redraws the
				// grid, then hides Finish and shows the unselected area again.
				adapter.setFlag(false);
				adapter.setmHidePosition(-2);
				adapter.notifyDataSetChanged();
				btnFinish.setVisibility(View.INVISIBLE);
				selectLayout.setVisibility(View.VISIBLE);

			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();

			}
		});
		unSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The channel is read before it is removed, because removing it by position shifts
				// the later items down by one.
				List<TopChannel> channels = clickAdapter.getChannels();
				TopChannel channel = channels.get(position);
				channel.setSelected(true);
				adapter.addItem(channel);
				channels.remove(position);
				clickAdapter.notifyDataSetChanged();

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<TopChannel> channels = adapter.getSelectList();
				// Refuses to remove the last selected channel, so at least one always stays
				// selected.
				if (channels.size() == 1) {
					Toast.makeText(NewsChannelActivity.this, R.string.channel_select_notice, Toast.LENGTH_SHORT)
							.show();
				} else {
					TopChannel channel = channels.get(position);
					channel.setSelected(false);
					clickAdapter.addItem(channel);
					channels.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key takes the same save path as the back button and returns true, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);

		}
		return flag;
	}

	private void goBack() {
		List<TopChannel> selectChannels = adapter.getSelectList();
		if (!CommonUtils.isListBlank(selectChannels)) {
			int size = selectChannels.size();
			String channelIds = "";
			// Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7," from the
			// loop, then "3,7,9". The list cannot be empty here because of the blank check above.
			for (int i = 0; i < size - 1; i++) {
				channelIds = channelIds + selectChannels.get(i).getId() + ",";
			}
			channelIds = channelIds + selectChannels.get(size - 1).getId();
			sp.edit().putString("custom_channel_id", channelIds).commit();
			channels.addAll(selectChannels);
			channels.addAll(clickAdapter.getChannels());
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("news_list_by_web", channels);
			ActionController.postDB(NewsChannelActivity.this, SaveInfoChannelByDB.class, params, null);
			Intent intent = new Intent(NewsChannelActivity.this, HomeActivity.class);
			setResult(RESULT_OK, intent);
			finish();
			return;
		} else {
			// With nothing selected, nothing is saved and the screen stays open.
			Toast.makeText(NewsChannelActivity.this, R.string.channel_select_notice, Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Passed to the drag grid through setGetAdapter, so the grid can reach the Finish button, the
	 * drag adapter and the selection layout.
	 */
	public interface GetAdapterInter {
		public Button getBtnFinish();

		public ChannelDragAdapter getAdapter();

		public RelativeLayout getSelectLayout();
	}

	private void getData() {
		// Created on the first call and reused on later calls, always wrapping the same
		// ChannelAct.
		if (controller == null) {
			controller = new CustomInfoChannelController(channelAct);
		}
		controller.getData();
	}

}
