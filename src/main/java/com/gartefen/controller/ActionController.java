/*
 * Runs a BaseAction: each post method makes a fresh instance of the given class and calls its
 * executePrivate, and all three post methods do the same.
 */
package com.gartefen.controller;

import android.content.Context;

import com.gartefen.utils.MLog;

import java.util.Map;

/**
 * 业务调度：每次调用新建一个动作实例并执行；线程由动作基类决定
 */
public class ActionController {

	public static void postWeb(Context context, Class<? extends BaseAction> action, Map<String, Object> params, IResultListener resultListener) {
		execute(context, action, params, resultListener);
	}

	public static void postFile(Context context, Class<? extends BaseAction> action, Map<String, Object> params, IResultListener resultListener) {
		execute(context, action, params, resultListener);
	}

	public static void postDB(Context context, Class<? extends BaseAction> action, Map<String, Object> params, IResultListener resultListener) {
		execute(context, action, params, resultListener);
	}

	private static void execute(Context context, Class<? extends BaseAction> action, Map<String, Object> params, IResultListener resultListener) {
		try {
			// Class.newInstance needs an accessible no-argument constructor; if creation or the
			// call fails, the exception is only logged and the listener is never called.
			action.newInstance().executePrivate(context, params, resultListener);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
	}
}
