package com.gartefen.entry;

import java.io.Serializable;

/**
 * One comment of an AskComment: {"id", "content", "time", "user": {"name", ...}}; the detail page
 * answers and praises a comment by its id.
 */
public class AskCommentItem implements Serializable {
	private static final long serialVersionUID = 663760746518242816L;

	private String id = "";
	private String content = "";
	private String time = "";
	private User user;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public User getUser() {
		return user;
	}

}
