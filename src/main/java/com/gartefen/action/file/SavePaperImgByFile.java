/*
 * Serializes a list of PaperImage to a file named key, an underscore and the "page_num" value,
 * which is read here as a String. Unlike the other saves, it never clears the directory, so files
 * for different page_num values stay side by side.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperImage;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

//功能：保存报纸封面
public class SavePaperImgByFile extends BaseFileAction {

	private String key;					// 文件名标识
	private String pDir;				// 路径标识
	private ArrayList<PaperImage> imageList;	// 网络返回的列表
	private String date;
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		try {
			if (params != null) {
				this.pDir = (String) params.get("path_dir");
				this.key=(String)params.get("key");
				// The "page_num" entry must be a String; an Integer makes this cast throw and
				// nothing is saved.
				this.date=(String)params.get("page_num");
				this.imageList = (ArrayList<PaperImage>) params.get("news_list_by_web");			
			}
			
			if(!CheckUtils.isEmptyList(imageList)){
				// For key "img" and page_num "5", the file is "img_5"; a null value gives
				// "img_null" through string concatenation.
				String newsPath = FileUtils.getFileUrl(pDir, key+"_"+date);
				FileUtils.serializeObject(newsPath, imageList);
			}
		} catch (Exception e) {

		}
	}
}
