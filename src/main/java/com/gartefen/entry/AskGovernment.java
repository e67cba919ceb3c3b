package com.gartefen.entry;

import java.io.Serializable;

/**
 * A government or department questions go to (/appcms/api/ask/governments/byParent): {"parentId", "id",
 * "fid", "firstChar", "name", "hasChild", "isLocalGov"}. A local government lists its children by fid,
 * others by id.
 */
public class AskGovernment implements Serializable {
	private static final long serialVersionUID = 799060017766837912L;

	private String parentId = "";
	private String id = "";
	private String fid = "";
	private String firstChar = "";
	private String name = "";
	private boolean hasChild;
	private boolean isLocalGov;

	public String getId() {
		return id;
	}

	public String getFid() {
		return fid;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public String getName() {
		return name;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public boolean getIsLocalGov() {
		return isLocalGov;
	}

	public AskGovernment() {
	}

	public AskGovernment(String parentId, String id, String firstChar, String name, boolean hasChild,
			boolean isLocalGov, String fid) {
		this.parentId = parentId;
		this.id = id;
		this.firstChar = firstChar;
		this.name = name;
		this.hasChild = hasChild;
		this.isLocalGov = isLocalGov;
		this.fid = fid;
	}

}
