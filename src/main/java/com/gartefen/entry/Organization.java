/*
 * Holds an organization that can be subscribed, with its id, name, area id and pinyin, each set
 * through its own setter after construction.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * An organization that can be subscribed (/i/subscribe/govlist.json), read by
 * HttpParseUtils.parseOrganization: id, name, area_id, pinyin.
 */
public class Organization implements Serializable {
	private static final long serialVersionUID = 268084982507662724L;

	/**
	 * All four fields start as "", so an organization whose setters were never called reads back
	 * empty strings rather than null.
	 */
	private String id = "";
	private String name = "";
	private String areaId = "";
	private String pinyin = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
