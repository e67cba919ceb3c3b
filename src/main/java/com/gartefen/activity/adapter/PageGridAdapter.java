/*
 * Fills a grid from a list of string maps, either as plain page labels (flag 0) or as history rows
 * with a download icon (other flags). setKeys names the entries to read: keys[0] holds the label,
 * keys[1] the download state and keys[2] a yyyyMMdd date. getCount pads the grid with blank cells
 * up to a multiple of four, and those cells are tagged so they are not reused for real rows.
 * Tapping the icon of a row that is not downloaded passes the position and date to the
 * DownloadAction and then redraws that icon.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.base.App;
import com.gartefen.entry.PaperHistory;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageGridAdapter extends BaseAdapter {
	private Context context;
	private String[] keys;
	private int flag;
	private int selectedPageId; // 已选版面索引
	private List<HashMap<String, String>> items;
	/**
	 * Progress frames indexed by the value in keys[1]: index 0 is the starting frame and indices 1
	 * to 23 are the rest, so an in-progress value must be 0 to 23.
	 */
	private int[] downloads = { R.drawable.paper_downloading,
			R.drawable.down_1, R.drawable.down_2, R.drawable.down_3,
			R.drawable.down_4, R.drawable.down_5, R.drawable.down_6,
			R.drawable.down_7, R.drawable.down_8, R.drawable.down_9,
			R.drawable.down_10, R.drawable.down_11, R.drawable.down_12,
			R.drawable.down_13, R.drawable.down_14, R.drawable.down_15,
			R.drawable.down_16, R.drawable.down_17, R.drawable.down_18,
			R.drawable.down_19, R.drawable.down_20, R.drawable.down_21,
			R.drawable.down_22, R.drawable.down_23,};
	private String paperFlag;
	private DownloadAction action;

	public PageGridAdapter(Context context, String paperFlag) {
		this.context = context;
		this.paperFlag = paperFlag;
		items = new ArrayList<HashMap<String, String>>();
	}

	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}

	public List<HashMap<String, String>> getItems() {
		return items;
	}

	public void setFlag(int type) {
		this.flag = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setSelectedPageId(int id) {
		this.selectedPageId = id;
	}

	public void setAction(DownloadAction action) {
		this.action = action;
	}

	@Override
	public int getCount() {
		int temp = 0;
		// For example, 10 items give 10 % 4 = 2, so 2 blank cells are added and the count is 12; 8
		// items add none.
		temp = items.size() % 4;
		if (temp > 0) {
			temp = 4 - temp;
		}
		return items.size() + temp;
	}

	@Override
	public Object getItem(int item) {
		// Reads the backing list directly, so only positions below items.size() have an item;
		// padding positions have none.
		return items.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (index <= items.size() - 1) {
			if (convertView != null) {
				// A recycled blank cell carries the string tag "null" and is dropped so that a
				// holder view is inflated instead; a ViewHolder tag never equals that string.
				if (convertView.getTag().equals("null")) {
					convertView = null;
				}
			}
			if (convertView == null) {
				final ViewHolder holder = new ViewHolder();
				// The flag 0 layout has no icon, so downLoad stays null there and keys must then
				// hold only the label key.
				if (flag == 0) {
					convertView = View.inflate(context,
							R.layout.dialog_select_pdf_item, null);
					holder.text = (TextView) convertView
							.findViewById(R.id.select_pdf_popup_text);
				} else {
					convertView = View.inflate(context,
							R.layout.dialog_select_history_item, null);
					holder.text = (TextView) convertView
							.findViewById(R.id.select_his_popup_text);
					holder.downLoad = (ImageView) convertView
							.findViewById(R.id.select_his_popup_icon);
				}
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (index == selectedPageId) {
				holder.text.setSelected(true);
			} else {
				holder.text.setSelected(false);
			}
			HashMap<String, String> temp = items.get(index);
			// The loop stops after keys[1], so keys[2] is read directly and any later keys are
			// ignored.
			for (int i = 0, c = keys.length; i < c; i++) {
				final String textString = temp.get(keys[i]);
				if (i == 0) {
					holder.text.setText(textString);
				}
				if (i == 1) {
					if ("100".equals(textString)) {
						holder.downLoad
								.setImageResource(R.drawable.paper_complet);
						holder.downLoad
								.setBackgroundResource(R.drawable.paper_complet);

					} else if ("-100".equals(textString)) {
						holder.downLoad.setImageResource(R.drawable.paper_down);
						holder.downLoad.setBackgroundResource(R.drawable.paper_down);
					} else {
						// Any other value is a frame index; for example, "5" shows down_5 over the
						// downloading background.
						int ind = Integer.parseInt(textString);
						holder.downLoad
								.setBackgroundResource(R.drawable.paper_downloading);
						holder.downLoad.setImageResource(downloads[ind]);
					}
					final String date = CommonUtils.getFormatDate(
							temp.get(keys[2]), "yyyyMMdd", "yyyy-MM-dd");
					holder.downLoad.setOnClickListener(new View.OnClickListener() {
						// The listener keeps the state read at bind time; only "-100" starts a
						// download, and taps on complete or in-progress rows do nothing.
						@Override
						public void onClick(View view) {
							if ("100".equals(textString)) {

							} else if ("-100".equals(textString)) {
								if (CommonUtils.isNetworkConnected()) {
									action.startDownLoad(index, date);
									// Relies on the app history list holding this row at the same
									// position; a paperFlag of "rm", in any letter case, picks the
									// rm list, and any other value picks the sx list.
									if ("rm".equalsIgnoreCase(paperFlag)) {
										((PaperHistory) App.getInstance().getRmHistoryList()
												.get(index)).setDownLoad("0");
									} else {
										((PaperHistory) App.getInstance().getSxHistoryList()
												.get(index)).setDownLoad("0");
									}
									setIconChange(index, "0");
								} else {
									Toast.makeText(context,
											R.string.error_web_notify_text,
											Toast.LENGTH_LONG).show();
								}

							} else {

							}
						}
					});
					break;
				}
			}
			return convertView;
		} else {
			convertView = View.inflate(context,
					R.layout.dialog_select_pdf_item, null);
			convertView.setTag("null");
			return convertView;
		}
	}

	/**
	 * Writing "0" and redrawing shows downloads[0] and binds a new listener, so further taps on
	 * that row do nothing.
	 */
	public void setIconChange(int id, String icon) {
		items.get(id).put(keys[1], icon);
		this.notifyDataSetChanged();
	}

	public interface DownloadAction {
		public void startDownLoad(int index, String day);
	}

	private static class ViewHolder {
		TextView text;
		ImageView downLoad;
	}
}
