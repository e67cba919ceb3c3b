package com.gartefen.entry;

import java.io.Serializable;

/**
 * One entry of ExtendReading.re_docs, an audio of a listen subject: {"docid", "type", "title",
 * "intro", "img_url", "date", "times", "source_url" (the audio)}.
 */
public class ReadingDoc implements Serializable {
	private static final long serialVersionUID = 614122876148802173L;

	private String docid = "";
	private String type = "";
	private String title = "";
	private String intro = "";
	private String img_url = "";
	private String date = "";
	private String times = "";
	private String source_url = "";

	public String getDocid() {
		return docid;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getDate() {
		return date;
	}

	public String getTimes() {
		return times;
	}

	public String getSource_url() {
		return source_url;
	}

}
