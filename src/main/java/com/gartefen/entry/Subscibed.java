package com.gartefen.entry;

import java.io.Serializable;

/**
 * A subscribed organization kept by SubscribeManager; offline is true until the server has it.
 */
public class Subscibed implements Serializable {
	private static final long serialVersionUID = 82535485177672661L;

	private String id = "";
	private String name = "";
	private boolean offline;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

}
