/*
 * Mutable record of one favourite: the item id, its source, tag, news type, title and timestamp,
 * plus an updateState flag used for syncing with the server. Every string field starts empty
 * rather than null.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * A favourite, kept in the file local_collect and synced with /api/v1/user/favor (HttpParseUtils).
 * updateState is 1 once the server has it.
 */
public class CollectionItem implements Serializable {
	private static final long serialVersionUID = 528186190539177035L;

	private String id = "";
	private String itemid = "";
	private String source = "";
	private String tagid = "";
	/**
	 * The timestamp is kept as text; no format is enforced here.
	 */
	private String timestamp = "";
	private String newsType = "";
	private String title = "";
	/**
	 * Defaults to 0, so a newly made item counts as not yet on the server until setUpdateState(1)
	 * is called.
	 */
	private int updateState;

	public void setId(String id) {
		this.id = id;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUpdateState() {
		return updateState;
	}

	public void setUpdateState(int updateState) {
		this.updateState = updateState;
	}

}
