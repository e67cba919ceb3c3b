/*
 * Integer codes 0 to 4 naming the kinds of item on the home list, from pinned items to rows of
 * several images.
 */
package com.gartefen.constants;

public class TotalItemConstant {
	// ----------------------首页数据类型----------------------------//
	public static final int TOP_ITEM = 0;// 首页置顶
	public static final int COMMON_ITEM = 1;//普通新闻
	public static final int SINGLE_IMAGE_ITEM = 2;//单图新闻
	public static final int SINGLE_TEXT_ITEM = 3;//单标题新闻
	public static final int MULTI_IMAGE_ITEM = 4;//联排图片

}
