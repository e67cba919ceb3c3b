/*
 * Loads ZhengWuGroup entries through the inherited getWebList with ZhengWuListJsonParser, behind a
 * lazily created singleton. Failures propagate to the caller.
 */
package com.gartefen.manager;

import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.parser.json.ZhengWuListJsonParser;

import java.util.List;
import java.util.Map;

public class ZhengWuListManager extends BaseManager {
    
	private static ZhengWuListManager  manager = null;
	
    public static synchronized ZhengWuListManager getInstance() {
        if (manager == null)
            manager = new ZhengWuListManager();
        return manager;
    }

    /**
     * 获取政务列表
     */
    public List<ZhengWuGroup> getZhengWuListByWeb(String url,
		 			Map<String, String> params, String httpType) throws Exception {
    	List<ZhengWuGroup> zhengwuList;
		try {
			zhengwuList = getWebList(url, params, httpType, new ZhengWuListJsonParser());
			// Prints the number of groups received to standard output as a trace.
			System.out.println("zhengwuList:" + zhengwuList.size());
		} catch (Exception e) {
			throw e;
		}
		return zhengwuList;
	}
}
