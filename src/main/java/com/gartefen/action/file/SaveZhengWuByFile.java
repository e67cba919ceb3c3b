package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 按type和页保存政务列表，GetZhengWuListByFile读取
 */
public class SaveZhengWuByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		String pDir = (String) params.get("path_dir");
		String type = (String) params.get("type");
		int pageNum = (Integer) params.get("page_num");
		ArrayList<ZhengWuGroup> list = (ArrayList<ZhengWuGroup>) params.get("zhengwu_list_by_web");
		if (!CheckUtils.isEmptyList(list)) {
			// 第一页时先删除文件夹
			if (pageNum == 0) {
				FileUtils.delAllFiles(FileUtils.getDirUrl(pDir));
			}
			FileUtils.serializeObject(FileUtils.getFileUrl(pDir, type + "_" + pageNum), list);
		}
	}
}
