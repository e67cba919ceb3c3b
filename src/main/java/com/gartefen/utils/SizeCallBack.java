/*
 * Declares one callback taking a view's width, height, y_pr and an int array.
 */
package com.gartefen.utils;

public interface SizeCallBack {

	/* 定义当view加载完成后的回调方法,得到view的宽高 */
	public void getViewSize(int viewW, int viewH, int y_pr, int[] vSize);
	
	
	
}
