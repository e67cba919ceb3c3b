package com.gartefen.entry;

/**
 * An Organization with its subscriber count and subscription state (HttpParseUtils.parseInstitution).
 */
public class Institution extends Organization {
	private static final long serialVersionUID = 719738401082921415L;

	private String subnum = "";
	private boolean subscribe;

	public String getSubnum() {
		return subnum;
	}

	public void setSubnum(String subnum) {
		this.subnum = subnum;
	}

	public void setSubscribe(boolean subscribe) {
		this.subscribe = subscribe;
	}

}
