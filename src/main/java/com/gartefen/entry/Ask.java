package com.gartefen.entry;

/**
 * A question with its text and the reply (byGovernment, byUser and one?questionId). organization names
 * the replying department.
 */
public class Ask extends Question {
	private static final long serialVersionUID = 810033395533411697L;

	private String questionContent = "";
	private String replyContent = "";
	private String replyTime = "";
	private String userName = "";
	private String organization = "";

	public String getQuestionContent() {
		return questionContent;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getOrganization() {
		return organization;
	}

}
