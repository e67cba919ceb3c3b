/*
 * Holds one news entry of a list as text fields plus two nested lists, exposed only through
 * getters, so its contents are read but not changed through this class.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news entry of a list (Items.items_sub). The JSON keys are the field names.
 */
public class NewsItem implements Serializable {
	private static final long serialVersionUID = 324821188377459668L;

	/**
	 * Every text field starts as "", so a key the reply leaves out reads as an empty string, never
	 * null; counts such as pic_num are text too and need parsing before any arithmetic.
	 */
	private String id = "";
	private String type = "";
	private String tagid = "";
	private String redirect_url = "";
	private String title = "";
	private String description = "";
	private String cover = "";
	private String style = "";
	private String time = "";
	private String time_style = "";
	private String author = "";
	private String source = "";
	private String pic_num = "";
	private String status_code = "";
	private String status_name = "";
	private String doings_source_name = "";
	/**
	 * nums and medias have no default and stay null when absent, so check both before iterating.
	 */
	private ArrayList<Num> nums;
	private ArrayList<Media> medias;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTagid() {
		return tagid;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCover() {
		return cover;
	}

	public String getStyle() {
		return style;
	}

	public String getTime() {
		return time;
	}

	public String getTime_style() {
		return time_style;
	}

	public String getAuthor() {
		return author;
	}

	public String getSource() {
		return source;
	}

	public String getPic_num() {
		return pic_num;
	}

	public String getStatus_code() {
		return status_code;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getDoings_source_name() {
		return doings_source_name;
	}

	public ArrayList<Num> getNums() {
		return nums;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

}
