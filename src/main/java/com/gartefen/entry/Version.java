/*
 * Holds the update check reply: the latest version as text and its download_url, both read-only
 * and "" when absent.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * Reply of /portal/v/getVersionJson.do: {"version", "download_url"}.
 */
public class Version implements Serializable {
	private static final long serialVersionUID = 74390995925249886L;

	private String version = "";
	private String download_url = "";

	public String getVersion() {
		return version;
	}

	public String getDownload_url() {
		return download_url;
	}

}
