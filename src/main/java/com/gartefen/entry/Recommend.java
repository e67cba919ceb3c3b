/*
 * Holds one recommendation: a name and a recommend_url, both read-only text that stay "" when
 * absent.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * "data" of /i/menu/apprecommend.json: {"name", "recommend_url"}.
 */
public class Recommend implements Serializable {
	private static final long serialVersionUID = 310021641346206417L;

	private String name = "";
	private String recommend_url = "";

	public String getName() {
		return name;
	}

	public String getRecommend_url() {
		return recommend_url;
	}

}
