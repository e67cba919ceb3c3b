/*
 * Serializes one page of a NewsGroup list, taken from the params map, to a file named from the key
 * and page number inside pDir. On page zero it first runs delAllFiles on the directory, so a fresh
 * first page starts from an emptied folder. Any exception is caught and dropped, and this class
 * never calls the result listener.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SaveNewsListByFile extends BaseFileAction {

	private String key;					// 文件名标识
	private String pDir;				// 路径标识
	private ArrayList<NewsGroup> newsList;	// 网络返回的列表
	private int pageNum;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		try {
			if (params != null) {
				this.pDir = (String) params.get("path_dir");
				this.key=(String)params.get("key");
				// page_num is unboxed from Integer, so a missing entry throws here and the catch
				// below skips the whole save.
				this.pageNum=(Integer)params.get("page_num");
				this.newsList = (ArrayList<NewsGroup>) params.get("news_list_by_web");			
			}
			if(!CheckUtils.isEmptyList(newsList)){
		      //第一页时先删除文件夹
				if(pageNum==0){
				String path =FileUtils.getDirUrl(pDir);
			    FileUtils.delAllFiles(path);
				}
				// Each page gets its own file, e.g. key "news" and page 2 give the name "news_2"
				// under pDir.
				String newsPath = FileUtils.getFileUrl(pDir, key+"_"+pageNum);
				FileUtils.serializeObject(newsPath, newsList);
			}
		} catch (Exception e) {

		}
	}
}
