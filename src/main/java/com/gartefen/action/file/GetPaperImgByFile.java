/*
 * Reads a day's cached page images from <key>_<page_num> under "path_dir", where page_num carries
 * the date. It returns them as "news_list_by_file", or fails with 3000.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.Map;

/**
 * 读取SavePaperImgByFile保存的某日版面图片，page_num为日期
 */
public class GetPaperImgByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String key = (String) params.get("key");
		readFile(FileUtils.getFileUrl(pDir, key + "_" + params.get("page_num")), "news_list_by_file", resultListener);
	}
}
