package com.gartefen.entry;

import java.io.Serializable;

/**
 * A track handed to AudioService (as a Serializable extra): its id and the audio url.
 */
public class Music implements Serializable {
	private static final long serialVersionUID = 386366268866509698L;

	private String id = "";
	private String url = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
