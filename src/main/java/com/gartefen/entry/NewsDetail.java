/*
 * Serializable payload for one news detail: a timestamp, the Article, survey entries, new and hot
 * comment lists, extended reading, a Webview block, a collect time, a tag id and user fields.
 * Unlike Channel or Num, its string fields start as null rather than an empty string, so a getter
 * called before its setter returns null.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetail implements Serializable {

	private static final long serialVersionUID = 1158013444820997221L;
	
	private String timestamp;
	private Article article;
	private ArrayList<Survey> survey;
	/**
	 * Each AskComment in these lists holds its own list of comment items, so the comments sit two
	 * levels deep.
	 */
	private ArrayList<AskComment> newcomments, hotcomments;
	private ExtendReading extended_reading;
	private Webview web_view;
	private String collect_time;
	private String tagid;
	
	/**
	 * An int, so it reads as 0 when never set, while userId and the other object fields read as
	 * null.
	 */
	private int userAssociatedState;
	private String userId;
	
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public ArrayList<Survey> getSurvey() {
		return survey;
	}

	public void setSurvey(ArrayList<Survey> survey) {
		this.survey = survey;
	}

	public ArrayList<AskComment> getNewcomments() {
		return newcomments;
	}

	public void setNewcomments(ArrayList<AskComment> newcomments) {
		this.newcomments = newcomments;
	}

	public ArrayList<AskComment> getHotcomments() {
		return hotcomments;
	}

	public void setHotcomments(ArrayList<AskComment> hotcomments) {
		this.hotcomments = hotcomments;
	}

	public ExtendReading getExtended_reading() {
		return extended_reading;
	}

	public void setExtended_reading(ExtendReading extended_reading) {
		this.extended_reading = extended_reading;
	}

	public Webview getWeb_view() {
		return web_view;
	}

	public void setWeb_view(Webview web_view) {
		this.web_view = web_view;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public int getUserAssociatedState() {
		return userAssociatedState;
	}

	public void setUserAssociatedState(int userAssociatedState) {
		this.userAssociatedState = userAssociatedState;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints nested objects through their own toString, so the text grows with the size of the
	 * comment and survey lists.
	 */
	@Override
	public String toString() {
		return "NewsDetail [timestamp=" + timestamp + ", article=" + article
				+ ", survey=" + survey + ", newcomments=" + newcomments
				+ ", hotcomments=" + hotcomments + ", extended_reading="
				+ extended_reading + ", web_view=" + web_view
				+ ", collect_time=" + collect_time + ", tagid=" + tagid
				+ ", userAssociatedState=" + userAssociatedState + ", userId="
				+ userId + "]";
	}

}
