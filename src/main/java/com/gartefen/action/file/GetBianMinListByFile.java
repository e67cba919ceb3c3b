/*
 * Reads one cached page of the 便民 list from <type>_<page_num> under "path_dir"; for page_num 2 the
 * file is <type>_2. The list comes back as "news_bianmin_by_file", or fails with 3000.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 读取SaveBianMinListByFile保存的某页便民列表
 */
public class GetBianMinListByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String type = (String) params.get("type");
		readFile(FileUtils.getFileUrl(pDir, type + "_" + params.get("page_num")), "news_bianmin_by_file", resultListener);
	}
}
