/*
 * Callbacks for one task's lifecycle: start, failure with an integer code, or finish with a map of
 * named results.
 */
package com.gartefen.controller;

import java.util.Map;

public interface IResultListener {
	public void onStart();

	public void onFail(int code);

	public void onFinish(Map<String, Object> object);
}
