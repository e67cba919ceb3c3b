/*
 * A serializable bean that carries one group record: an int flag and a set of string fields, each
 * with a plain getter and setter. Every string field starts as "" rather than null, so a getter
 * returns "" until its setter is called. The flag starts at 0. toString writes out the string
 * fields in one line.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class ZhengWuGroup implements Serializable {

	private int flag;
	private String head_Id="";
	private String id = "";
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}


	/**
	 * The picPath accessors come before the field they read; Java resolves fields anywhere in the
	 * class body, so the order has no effect.
	 */
	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	private String wap="";
	
	private String docs_Id="";
	private String parent_Id="";
	private String alias="";
	private String icon1="";
	private String name="";
	private String icon0 = "";
	/**
	 * The children are held as one string, not as a list. Any structure inside it is up to the
	 * code that sets it.
	 */
	private String children="";
	private String en = "";
	private String column_Type = "";
	
	/**
	 * 图片路径
	 * */
	private String picPath = "";

	public String getHead_Id() {
		return head_Id;
	}

	public void setHead_Id(String head_Id) {
		this.head_Id = head_Id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocs_Id() {
		return docs_Id;
	}

	public void setDocs_Id(String docs_Id) {
		this.docs_Id = docs_Id;
	}

	public String getParent_Id() {
		return parent_Id;
	}

	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIcon1() {
		return icon1;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon0() {
		return icon0;
	}

	public void setIcon0(String icon0) {
		this.icon0 = icon0;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getColumn_Type() {
		return column_Type;
	}

	public void setColumn_Type(String column_Type) {
		this.column_Type = column_Type;
	}

	public String getWap() {
		return wap;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

	@Override
	public String toString() {
		// Lists every string field except picPath. The int flag is also left out, so two objects
		// that differ only in those fields print the same.
		return "ZhengWuGroup [head_Id=" + head_Id + ", id=" + id + ", wap="
				+ wap + ", docs_Id=" + docs_Id + ", parent_Id=" + parent_Id
				+ ", alias=" + alias + ", icon1=" + icon1 + ", name=" + name
				+ ", icon0=" + icon0 + ", children=" + children + ", en=" + en
				+ ", column_Type=" + column_Type + "]";
	}
	
}
