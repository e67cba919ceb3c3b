/*
 * Declares the two getData entry points and the paging and key fields controllers share.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.act.BaseAct;

public abstract class BaseController {
	protected int pageNo;
	protected String pDir;
	protected String type;
	protected String key;
	public abstract void getData(BaseAct act);
	public abstract void getData();
}
