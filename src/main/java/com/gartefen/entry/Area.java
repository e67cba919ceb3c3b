package com.gartefen.entry;

import java.io.Serializable;

/**
 * One tapable area of an e-paper page: the article it opens and its outline.
 * JSON: {"newsid", "points"}, points being "x,y;x,y;..." (CommonUtils.transStr2Points).
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 926301866416975691L;

	private String newsid = "";
	private String points = "";

	public String getNewsid() {
		return newsid;
	}

	public String getPoints() {
		return points;
	}

}
