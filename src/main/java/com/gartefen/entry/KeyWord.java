package com.gartefen.entry;

import java.io.Serializable;

/**
 * A subscription keyword: id, name and its unread count (unread_num).
 */
public class KeyWord implements Serializable {
	private static final long serialVersionUID = 461313621587512824L;

	private String id = "";
	private String name = "";
	private String num = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
