/*
 * Describes a channel and its child channels as a tree of TopChannel objects; every field is
 * readable and writable, so code can build channels itself as well as receive them.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A channel (/mobile/channels.html, table info_channel): {"id", "name", "name_extend", "e_name",
 * "avatar", "click_avatar", "type", "children": [TopChannel]}. selected is local: shown on the tab strip.
 */
public class TopChannel implements Serializable {
	private static final long serialVersionUID = 122609739958588192L;

	private String id = "";
	private String name = "";
	private String name_extend = "";
	private String e_name = "";
	private String avatar = "";
	private String click_avatar = "";
	private String type = "";
	/**
	 * children has no default and is null for a channel with no sub-channels, so any walk over the
	 * tree must treat null as a leaf.
	 */
	private ArrayList<TopChannel> children;
	/**
	 * selected defaults to false, so a newly built or read channel is off the tab strip until
	 * setSelected(true) is called.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_extend() {
		return name_extend;
	}

	public void setName_extend(String name_extend) {
		this.name_extend = name_extend;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getClick_avatar() {
		return click_avatar;
	}

	public void setClick_avatar(String click_avatar) {
		this.click_avatar = click_avatar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<TopChannel> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<TopChannel> children) {
		this.children = children;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
