package com.gartefen.entry;

import java.io.Serializable;

/**
 * A picture, video or audio of a news item or article: {"type" ("video", "audio", ...), "img_url",
 * "source_url", "title", "summary", "times" (duration), "order" (its position in the gallery)}.
 */
public class Media implements Serializable {
	private static final long serialVersionUID = 242873255753181732L;

	private String type = "";
	private String img_url = "";
	private String source_url = "";
	private String title = "";
	private String summary = "";
	private String times = "";
	private String order = "";

	public String getType() {
		return type;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getSource_url() {
		return source_url;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getTimes() {
		return times;
	}

	public String getOrder() {
		return order;
	}

}
