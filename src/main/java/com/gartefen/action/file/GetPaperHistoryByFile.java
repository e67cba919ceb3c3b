/*
 * Reads a cached list stored in the single file "key" under "path_dir", with no page suffix. It
 * returns the list as "news_list_by_file", or fails with 3000 when the file is missing or empty.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 读取SavePaperHistoryByFile保存的列表(报纸历史、问政对象)
 */
public class GetPaperHistoryByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String key = (String) params.get("key");
		readFile(FileUtils.getFileUrl(pDir, key), "news_list_by_file", resultListener);
	}
}
