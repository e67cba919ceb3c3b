/*
 * Stores one page from "zhengwu_list_by_web" as <type>_<page_num> under "path_dir" through
 * saveList. page_num must hold an Integer, a null or empty list writes nothing, and the listener
 * is not called.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;

import java.util.List;
import java.util.Map;

/**
 * 按type和页保存政务列表，GetZhengWuListByFile读取
 */
public class SaveZhengWuByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		saveList((String) params.get("path_dir"), (String) params.get("type"), (Integer) params.get("page_num"),
				(List<?>) params.get("zhengwu_list_by_web"));
	}
}
