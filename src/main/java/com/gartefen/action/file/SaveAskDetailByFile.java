/*
 * Writes the Ask found under "detail_by_web" to the file named by "key" in "path_dir", the path
 * GetAskDetailByFile reads. A null detail writes nothing, and the listener is never called in
 * either case.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 保存网络获取的问题详情，GetAskDetailByFile读取
 */
public class SaveAskDetailByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		Ask detail = (Ask) params.get("detail_by_web");
		if (detail != null) {
			String pDir = (String) params.get("path_dir");
			FileUtils.serializeObject(FileUtils.getFileUrl(pDir, (String) params.get("key")), detail);
		}
	}
}
