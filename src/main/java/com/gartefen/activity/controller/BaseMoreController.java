/*
 * Load-more controller base whose constructor records the given fragment's fully qualified class
 * name as its type key.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.fragment.BaseFragment;

/**
 * <p>
 * Description:下来刷新的逻辑服务层
 * </p>
 * 
 */
public abstract class BaseMoreController extends BaseController {
	protected String type;

	public BaseMoreController(BaseFragment fragment){
		type = fragment.getClass().getName();
	}
	
}
