package com.gartefen.entry;

import java.io.Serializable;

/**
 * The "result" of a reply: {"code", "message", "timestamp"}; code "0" (or "ok" for the user
 * centre's status) is success.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 567724010729578521L;

	private String code = "";
	private String message = "";
	private String timestamp = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
