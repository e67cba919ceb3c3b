/*
 * Holds a push message: its title and description, plus a nested CustomContent with three further
 * text values (nid, type, tagId), all read through getters.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * A push message: {"title", "description", "custom_content": {"nid", "type", "tagId"}}.
 */
public class NotificationEntry implements Serializable {
	private static final long serialVersionUID = 183504457474262057L;

	private String title = "";
	private String description = "";
	/**
	 * custom_content has no default, so for a message without it getCustom_content returns null.
	 */
	private CustomContent custom_content;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public CustomContent getCustom_content() {
		return custom_content;
	}

	public static class CustomContent implements Serializable {
		private static final long serialVersionUID = 2203811956734018375L;

		private String nid = "";
		private String type = "";
		private String tagId = "";

		public String getNid() {
			return nid;
		}

		public String getType() {
			return type;
		}

		public String getTagId() {
			return tagId;
		}
	}

}
