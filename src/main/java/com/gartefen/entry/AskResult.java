/*
 * Read-only holder for a question submission result; all three fields are strings that default to
 * empty, so code and errCode are compared as text, not numbers.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * Reply of /appcms/api/ask/questions/add: {"code", "description", "errCode"}.
 */
public class AskResult implements Serializable {
	private static final long serialVersionUID = 485904505127098102L;

	private String code = "";
	private String description = "";
	private String errCode = "";

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getErrCode() {
		return errCode;
	}

}
