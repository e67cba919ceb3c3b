/*
 * Builds a vertical menu whose rows come from a list of maps. The constructor reads a layout
 * resource from the MenuView styled attributes, inflates it and keeps its mMenu_content container.
 * After setDatas supplies the list, layoutByData rebuilds one row per map, each with an icon, a
 * label and an optional checkbox. A click on a row calls the ClickActionListener with that row's
 * "name" value.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.util.List;
import java.util.Map;

public class MenuView extends FrameLayout {
	private Context context;
	private int layoutId;
	private LinearLayout mainLayout;
	private LinearLayout columnContentLayout;
	private List<Map<String, Object>> datas;
	private LayoutInflater inflater;
	private ClickActionListener actionListener;
	public interface ClickActionListener {
		public void viewOnClick(String tag, View v);
	}
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MenuView);
		// layout resource inflated as the menu's main layout
		layoutId = a.getResourceId(0, 0);
		// Only the resource id is needed, so the typed array is released before any inflation
		// starts.
		a.recycle();
		initLayout();
	}

	private void initLayout() {
		inflater = LayoutInflater.from(context);
		// The inflated root must be a LinearLayout that contains mMenu_content, or the casts here
		// and below throw.
		mainLayout = (LinearLayout) inflater.inflate(layoutId, null);
		addView(mainLayout);
		columnContentLayout = (LinearLayout) mainLayout
				.findViewById(R.id.mMenu_content);
	}

	public void layoutByData() {
		// Clearing first means repeated calls replace the rows instead of appending duplicates.
		columnContentLayout.removeAllViews();
		int size = datas.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = datas.get(i);
			View v = getView(map);

			// Each listener captures its own row's name: with rows "A" and "B", clicking the
			// second row reports "B".
			final String name = (String) map.get("name");
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setActionListener may be called after
					// layoutByData as long as it is called before the first click.
					actionListener.viewOnClick(name, v);
				}
			});

			// Inserting at index i keeps the rows in the same order as the list.
			columnContentLayout.addView(v, i);
		}
	}

	public List<Map<String, Object>> getDatas() {
		return datas;
	}

	public void setDatas(List<Map<String, Object>> datas) {
		this.datas = datas;
	}

	/**
	 * Reads "icon" as an Integer drawable resource and "name" as a String; "flag" and "checkbox"
	 * control the checkbox.
	 */
	private View getView(Map<String, Object> map) {
		View view = inflater.inflate(R.layout.sliding_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.setting_pic);
		TextView text = (TextView) view.findViewById(R.id.setting_text);
		CheckBox cb = (CheckBox) view.findViewById(R.id.setting_checkbox);
		image.setBackgroundResource((Integer) map.get("icon"));
		text.setText((String) map.get("name"));
		// Only the flag "c" shows the checkbox; any other or missing flag makes it GONE, so it
		// takes no space.
		if ("c".equals(map.get("flag"))) {
			String chechkBox = (String) map.get("checkbox");
			setCheckStatus(cb, chechkBox);
			cb.setVisibility(View.VISIBLE);
		} else {
			cb.setVisibility(View.GONE);
		}
		return view;
	}

	private void setCheckStatus(CheckBox checkBox, String status) {
		// Any status other than "open", including null, shows the off drawable; the state is drawn
		// as a background, not as the checked state.
		if ("open".equals(status)) {
			checkBox.setBackgroundResource(R.drawable.on);
		} else {
			checkBox.setBackgroundResource(R.drawable.off);
		}

	}

	public void setActionListener(ClickActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public ClickActionListener getActionListener() {
		return actionListener;
	}

}
