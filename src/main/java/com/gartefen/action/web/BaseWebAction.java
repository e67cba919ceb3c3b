/*
 * Gates each subclass's onExecute behind a connectivity check. executePrivate runs onExecute only
 * when CommonUtils reports a network; otherwise it sends failure code 2000 to the listener.
 * Exceptions thrown synchronously from onExecute are logged through MLog.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.MLog;

import java.util.Map;

public abstract class BaseWebAction extends BaseAction {

	@Override
	public void executePrivate(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			//判断网络是否可用
			if (CommonUtils.isNetworkConnected()) {
				//执行联网操作
				onExecute(context, params, resultListener);
			}else {
				// 网络不可用
				resultListener.onFail(2000);
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
	}
	
}
