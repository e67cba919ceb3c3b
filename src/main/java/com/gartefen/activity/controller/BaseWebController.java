/*
 * Web controller base that takes its type key from the fragment's fully qualified class name.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.fragment.BaseFragment;

public abstract class BaseWebController extends BaseController{
	protected String type;

	public BaseWebController(BaseFragment fragment) {
		type = fragment.getClass().getName();
	}
}
