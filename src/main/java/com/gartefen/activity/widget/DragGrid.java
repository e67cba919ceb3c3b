package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name CustomSelectedView gives the drag grid: the same widget as DragGridView.
 */
public class DragGrid extends DragGridView {

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
