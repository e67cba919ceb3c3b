/*
 * Lazily created singleton for paper edition data, with one fetcher for page images and one for
 * issue history. Each passes the url, request map and method to BaseManager.getWebList with its
 * own JSON parser and casts the result to its typed list.
 */
package com.gartefen.manager;

import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperImage;
import com.gartefen.manager.parser.json.PaperHistoryJsonParser;
import com.gartefen.manager.parser.json.PaperImgJsonParser;

import java.util.List;
import java.util.Map;

/**
 *纸质版
 *
 */
public class PaperManager extends BaseManager{
	private static PaperManager manager = null;

	/**
	 * Public, so getInstance does not stop other instances from being created.
	 */
	public PaperManager() {
	}
	public synchronized static PaperManager getInstance() {
		if (manager == null) {
			manager = new PaperManager();
		}
		return manager;
	}
	public List<PaperImage> getPaperImgByWeb(String url, Map<String, String> map, String method) throws Exception{
        List<PaperImage> list = null;
		try {
			list = (List<PaperImage>) getWebList(url, map,method,new PaperImgJsonParser());
		} catch (Exception e) {
			// Rethrown as is to the caller.
			throw e;
		}
		return list;
	}
	public List<PaperHistory> getPaperHistoryByWeb(String url, Map<String, String> map, String method) throws Exception{
		 List<PaperHistory> list = null;
			try {
				list = (List<PaperHistory>) getWebList(url, map,method,new PaperHistoryJsonParser());
			} catch (Exception e) {
				throw e;
			}
		return list;
	}
}
