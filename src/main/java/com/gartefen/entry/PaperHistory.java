package com.gartefen.entry;

import java.io.Serializable;

/**
 * A date of the e-paper (/i/statuses/getprepaper.json): {"date"}. downLoad is local: "-100" not
 * downloaded, "0".."99" in progress, "100" done (PageGridAdapter).
 */
public class PaperHistory implements Serializable {
	private static final long serialVersionUID = 135093630505950508L;

	private String date = "";
	private String downLoad = "-100";

	public String getDate() {
		return date;
	}

	public String isDownLoad() {
		return downLoad;
	}

	public void setDownLoad(String downLoad) {
		this.downLoad = downLoad;
	}

}
