/*
 * Holds one microblog post with its pictures, counts and the reposted post's fields in one flat
 * object, filled through setters so it can be built field by field from a reply or a stored row.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * A microblog post of the timeline (SxrbUtil, table sinaWeibo), with the reposted post flattened into
 * the retweeted_status_* fields.
 */
public class WeiboContent implements Serializable {
	private static final long serialVersionUID = 144729568851219826L;

	/**
	 * Unlike most entries here the text fields have no "" default, so any field never set is null
	 * and must be checked before display.
	 */
	private String idstr;
	private String created_at;
	private String text;
	private String source;
	private String thumbnail_pic;
	private String bmiddle_pic;
	private String original_pic;
	/**
	 * The retweeted_status_* fields stay null unless set, so code that shows the reposted part
	 * should check them for null first.
	 */
	private String retweeted_status_content;
	private String retweeted_status_screen_name;
	private String retweeted_status_thumbnail_pic;
	private String retweeted_status_bmiddle_pic;
	private String retweeted_status_original_pic;
	/**
	 * The counts are Integer, not int, so they can be null; unboxing an unset count into an int
	 * throws NullPointerException.
	 */
	private Integer reposts_count;
	private Integer comments_count;

	public String getIdstr() {
		return idstr;
	}

	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	public String getRetweeted_status_content() {
		return retweeted_status_content;
	}

	public void setRetweeted_status_content(String retweeted_status_content) {
		this.retweeted_status_content = retweeted_status_content;
	}

	public String getRetweeted_status_screen_name() {
		return retweeted_status_screen_name;
	}

	public void setRetweeted_status_screen_name(String retweeted_status_screen_name) {
		this.retweeted_status_screen_name = retweeted_status_screen_name;
	}

	public String getRetweeted_status_thumbnail_pic() {
		return retweeted_status_thumbnail_pic;
	}

	public void setRetweeted_status_thumbnail_pic(String retweeted_status_thumbnail_pic) {
		this.retweeted_status_thumbnail_pic = retweeted_status_thumbnail_pic;
	}

	public void setRetweeted_status_bmiddle_pic(String retweeted_status_bmiddle_pic) {
		this.retweeted_status_bmiddle_pic = retweeted_status_bmiddle_pic;
	}

	public String getRetweeted_status_original_pic() {
		return retweeted_status_original_pic;
	}

	public void setRetweeted_status_original_pic(String retweeted_status_original_pic) {
		this.retweeted_status_original_pic = retweeted_status_original_pic;
	}

	public Integer getReposts_count() {
		return reposts_count;
	}

	public void setReposts_count(Integer reposts_count) {
		this.reposts_count = reposts_count;
	}

	public Integer getComments_count() {
		return comments_count;
	}

	public void setComments_count(Integer comments_count) {
		this.comments_count = comments_count;
	}

}
