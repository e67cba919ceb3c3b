package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the e-paper (/i/statuses/getlist.json): {"img", "pagenum", "areas": [Area]}.
 */
public class PaperImage implements Serializable {
	private static final long serialVersionUID = 411497898021902515L;

	private String img = "";
	private String pagenum = "";
	private ArrayList<Area> areas;

	public String getImg() {
		return img;
	}

	public String getPagenum() {
		return pagenum;
	}

	public ArrayList<Area> getAreas() {
		return areas;
	}

}
