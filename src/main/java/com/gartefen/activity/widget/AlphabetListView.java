/*
 * Builds a list with a letter bar beside it and a large letter overlay on top. A touch on the bar
 * is turned into a letter, and showLetter puts that letter in the overlay. Through the map given
 * to setAlphabetIndex, showLetter also moves the list to the first row for that letter. Lifting or
 * cancelling the touch hides the overlay again.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.util.Map;

/**
 * List (R.layout.alphabet_list) with a bar of the letters A-Z beside it: touching a letter shows
 * it large in the middle (R.layout.city_overlay) and jumps to the first row of that letter, as
 * given by setAlphabetIndex.
 */
public class AlphabetListView extends FrameLayout {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private ListView listView;
	private TextView overlay;
	private Map<String, Integer> alphabetIndex;

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.alphabet_list, this, true);
		listView = (ListView) findViewById(R.id.tal_list_view);
		LinearLayout bar = (LinearLayout) findViewById(R.id.tal_alphabet_view);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letter = new TextView(context);
			letter.setText(LETTERS.substring(i, i + 1));
			letter.setGravity(Gravity.CENTER);
			// Height 0 with weight 1 gives each of the 26 letters an equal share of the bar, which
			// the touch mapping below relies on.
			bar.addView(letter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		bar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					overlay.setVisibility(View.GONE);
				} else {
					// Float division maps the touch height to a letter slot: on a 520 px bar, y =
					// 130 gives 130 / 520 * 26 = 6.5, cut to 6, the letter G.
					int i = (int) (event.getY() / v.getHeight() * LETTERS.length());
					// The clamp keeps a finger dragged above or below the bar on A or Z.
					showLetter(String.valueOf(LETTERS.charAt(Math.max(0, Math.min(i, LETTERS.length() - 1)))));
				}
				return true;
			}
		});
		overlay = (TextView) inflater.inflate(R.layout.city_overlay, this, false);
		((LayoutParams) overlay.getLayoutParams()).gravity = Gravity.CENTER;
		overlay.setVisibility(View.GONE);
		addView(overlay);
	}

	private void showLetter(String letter) {
		overlay.setText(letter);
		overlay.setVisibility(View.VISIBLE);
		// A letter with no entry, or no map yet, still shows in the overlay but leaves the list
		// where it is.
		Integer position = alphabetIndex == null ? null : alphabetIndex.get(letter);
		if (position != null) {
			listView.setSelection(position);
		}
	}

	/**
	 * 字母到该字母第一行位置的索引
	 */
	public void setAlphabetIndex(Map<String, Integer> alphabetIndex) {
		this.alphabetIndex = alphabetIndex;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
