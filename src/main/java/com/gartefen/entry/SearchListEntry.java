/*
 * Holds one search hit as three read-only text fields: the item id, its title and the redirect_url
 * to open; each starts as "" so a missing key reads empty.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * One hit of /zgParty/i/infoSearch.do: {"item_id", "title", "redirect_url"}.
 */
public class SearchListEntry implements Serializable {
	private static final long serialVersionUID = 791927620546796459L;

	private String item_id = "";
	private String title = "";
	private String redirect_url = "";

	public String getItem_id() {
		return item_id;
	}

	public String getTitle() {
		return title;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

}
