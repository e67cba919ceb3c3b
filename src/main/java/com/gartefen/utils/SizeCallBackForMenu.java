package com.gartefen.utils;

/**
 * Sizes of the three panes of SlideHorizontalScrollView: 0 the left menu, 1 the center, 2 the
 * right menu. Each menu leaves its reserved width of the center in sight, so the left menu is
 * the container width less leftReserve and the right menu the width less rightReserve.
 */
public class SizeCallBackForMenu implements SizeCallBack {

	private int leftReserve;
	private int rightReserve;

	public SizeCallBackForMenu(int leftReserve, int rightReserve) {
		this.leftReserve = leftReserve;
		this.rightReserve = rightReserve;
	}

	/** Puts the width and height of pane index, in a container of width x height, into dims. */
	@Override
	public void getViewSize(int index, int width, int height, int[] dims) {
		dims[1] = height;
		if (index == 0) {
			dims[0] = width - leftReserve;
		} else if (index == 2) {
			dims[0] = width - rightReserve;
		} else {
			dims[0] = width;
		}
	}
}
