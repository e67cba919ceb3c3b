package com.gartefen.entry;

import java.io.Serializable;

/**
 * A special topic read by SubjectHandler from <ITEM><TITLE/><URL/></ITEM>. Both start as "" since
 * the handler appends text chunks.
 */
public class Subject implements Serializable {
	private static final long serialVersionUID = 432544504387581655L;

	private String title = "";
	private String url = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
