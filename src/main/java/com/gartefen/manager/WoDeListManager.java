/*
 * Requests the current user's question and comment list through the inherited getWebList with
 * WoDeListJsonParser, behind a lazily created singleton. Request and parse exceptions propagate to
 * the caller.
 */
package com.gartefen.manager;

import com.gartefen.entry.Question;
import com.gartefen.manager.parser.json.WoDeListJsonParser;

import java.util.List;
import java.util.Map;

public class WoDeListManager extends BaseManager {
    
	private static WoDeListManager  manager = null;
	
    public static synchronized WoDeListManager getInstance() {
        if (manager == null)
        	manager = new WoDeListManager();
        return manager;
    }
    

    /**
     * 获取我的提问评论列表
     */
    public List<Question> getWoDeListByWeb(String url,
		 			Map<String, String> params, String httpType) throws Exception {
		List<Question> woDeList;
		try {
			woDeList = getWebList(url, params, httpType, new WoDeListJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return woDeList;
	}
    
	
}
