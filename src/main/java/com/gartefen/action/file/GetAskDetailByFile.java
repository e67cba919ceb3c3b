/*
 * Reads a cached question detail from the file named by "key" inside "path_dir", the path
 * SaveAskDetailByFile writes. readFile returns it under "detail_by_file", or fails with 3000 when
 * nothing is stored.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 读取SaveAskDetailByFile保存的问题详情
 */
public class GetAskDetailByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String key = (String) params.get("key");
		readFile(FileUtils.getFileUrl(pDir, key), "detail_by_file", resultListener);
	}
}
