/*
 * Carries one group of a news list: six text fields describing the group's header and link, plus
 * the list of Items under it, exposed through getters only.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of a news list ("data" of .../index.html): {"group_style", "group_name", "group_link",
 * "group_link_type", "group_left_ico", "group_right_ico", "items": [Items]}.
 */
public class NewsGroup implements Serializable {
	private static final long serialVersionUID = 298029393500940004L;

	private String group_style = "";
	private String group_name = "";
	private String group_link = "";
	private String group_link_type = "";
	private String group_left_ico = "";
	private String group_right_ico = "";
	/**
	 * Unlike the text fields, items has no default, so it is null rather than empty when the group
	 * carries no items list; check it before iterating.
	 */
	private ArrayList<Items> items;

	public String getGroup_style() {
		return group_style;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getGroup_link() {
		return group_link;
	}

	public String getGroup_link_type() {
		return group_link_type;
	}

	public String getGroup_left_ico() {
		return group_left_ico;
	}

	public String getGroup_right_ico() {
		return group_right_ico;
	}

	public ArrayList<Items> getItems() {
		return items;
	}

}
