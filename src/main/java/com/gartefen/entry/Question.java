package com.gartefen.entry;

import java.io.Serializable;

/**
 * A question of the online inquiry (/appcms/api/ask/questions/...), as listed under "my questions".
 * questionTime is epoch milliseconds as text; status "0" unchecked .. "3" replied.
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 774469093830213890L;

	private String id = "";
	private String title = "";
	private String questionTime = "";
	private String status = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public String getStatus() {
		return status;
	}

}
