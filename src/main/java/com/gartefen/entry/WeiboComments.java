package com.gartefen.entry;

import java.io.Serializable;

/**
 * A comment of a microblog post (/2/comments/show.json): its text and the commenter's name.
 */
public class WeiboComments implements Serializable {
	private static final long serialVersionUID = 169790731280967705L;

	private String text;
	private String userName;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
