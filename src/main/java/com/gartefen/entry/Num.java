/*
 * Serializable record of one counter: its type, name, count and icon, all strings that start
 * empty. nums_type can be compared with NUM_TYPE_COMMENT, whose value is "1".
 */
package com.gartefen.entry;

import java.io.Serializable;

public class Num implements Serializable {
	private static final long serialVersionUID = 6681340720535056826L;
	
	private String nums_type  ="";
	private String nums_name = "";
	/**
	 * Held as a string, so a count such as "12" has to be parsed before any arithmetic.
	 */
	private String nums_num = "";
	private String nums_icon = "";

	/** 评论图标 */
	public final static String  NUM_TYPE_COMMENT = "1";
	public String getNums_type() {
		return nums_type;
	}
	public void setNums_type(String nums_type) {
		this.nums_type = nums_type;
	}
	public String getNums_name() {
		return nums_name;
	}
	public void setNums_name(String nums_name) {
		this.nums_name = nums_name;
	}
	public String getNums_num() {
		return nums_num;
	}
	public void setNums_num(String nums_num) {
		this.nums_num = nums_num;
	}
	public String getNums_icon() {
		return nums_icon;
	}
	public void setNums_icon(String nums_icon) {
		this.nums_icon = nums_icon;
	}
	@Override
	public String toString() {
		return "Num [nums_type=" + nums_type + ", nums_name=" + nums_name
				+ ", nums_num=" + nums_num + ", nums_icon=" + nums_icon + "]";
	}
	
}
