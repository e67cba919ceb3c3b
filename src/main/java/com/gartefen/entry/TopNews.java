/*
 * Holds one headline in eight text fields, each with a getter and setter; unlike most entries here
 * it is not Serializable, so it cannot be passed as a Serializable Intent extra or written to an
 * object stream as is.
 */
package com.gartefen.entry;

/**
 * A headline read by TopNewsHandler / HomePageNewsHandler from XML ITEMs. Every field starts as ""
 * since the handlers append text chunks.
 */
public class TopNews {

	private String newsId = "";
	private String title = "";
	private String abstraction = "";
	private String picUrl = "";
	private String newsDate = "";
	private String link = "";
	/**
	 * commentCount and newsDate are kept as text as read, so a count must be parsed before it is
	 * compared or summed.
	 */
	private String commentCount = "";
	private String flag = "";

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstraction() {
		return abstraction;
	}

	public void setAbstraction(String abstraction) {
		this.abstraction = abstraction;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
