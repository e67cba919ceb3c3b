/*
 * Reads one cached page of the 政务 list from <type>_<page_num> under "path_dir". It returns the
 * page as "news_zhengwu_by_file", or fails with 3000 when the file is missing or empty.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 读取SaveZhengWuByFile保存的某页政务列表
 */
public class GetZhengWuListByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String type = (String) params.get("type");
		readFile(FileUtils.getFileUrl(pDir, type + "_" + params.get("page_num")), "news_zhengwu_by_file", resultListener);
	}
}
