/*
 * Controller base holding the list fragment that the channel controllers set.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.fragment.BaseListFragment;

public abstract class BaseListController extends BaseController{
	protected BaseListFragment fragment;
}
