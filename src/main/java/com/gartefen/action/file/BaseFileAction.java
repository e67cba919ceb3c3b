/*
 * Helpers shared by the file cache actions: readFile deserializes one file and reports it, and
 * saveList serializes one page of a list. Page N of a list is stored as name_N under pDir, and the
 * Get actions build that same path to read it back.
 */
package com.gartefen.action.file;

import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;
import com.gartefen.utils.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件缓存动作基类，在后台线程执行(见BaseAction)
 */
public abstract class BaseFileAction extends BaseAction {

	/**
	 * 读取缓存文件：有内容时以resultKey回调onFinish，文件不存在或内容为空时onFail(3000)
	 */
	protected void readFile(String path, String resultKey, IResultListener resultListener) {
		resultListener.onStart();
		Object data = FileUtils.unserializeObject(path);
		// An empty list is reported the same way as a missing file, with error 3000, so a listener
		// never receives an empty list from here.
		if (data == null || (data instanceof List && ((List<?>) data).isEmpty())) {
			resultListener.onFail(3000);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(resultKey, data);
			resultListener.onFinish(map);
		}
	}

	/**
	 * 保存某页列表到pDir下的name_page文件：空列表不保存，第一页时先清空文件夹
	 */
	protected void saveList(String pDir, String name, int pageNum, List<?> list) {
		if (list != null && !list.isEmpty()) {
			// Page 0 starts a new sequence, so the folder is cleared with delAllFiles before that
			// page is written.
			if (pageNum == 0) {
				FileUtils.delAllFiles(FileUtils.getDirUrl(pDir));
			}
			FileUtils.serializeObject(FileUtils.getFileUrl(pDir, name + "_" + pageNum), list);
		}
	}
}
