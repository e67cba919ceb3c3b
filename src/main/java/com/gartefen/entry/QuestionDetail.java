package com.gartefen.entry;

/**
 * The reply of /appcms/api/ask/questions/one shown in WoDeDetailActivity: an Ask plus the name of the
 * government it was sent to.
 */
public class QuestionDetail extends Ask {
	private static final long serialVersionUID = 685837481918108088L;

	private String governmentName = "";

	public String getGovernmentName() {
		return governmentName;
	}

}
