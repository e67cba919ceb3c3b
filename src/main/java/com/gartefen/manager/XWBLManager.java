/*
 * Submits data through the inherited getWebObj and returns the parsed result as a string map,
 * behind a lazily created singleton.
 */
package com.gartefen.manager;

import com.gartefen.manager.parser.json.XWBLResultJsonParser;

import java.util.Map;

public class XWBLManager extends BaseManager {
    
	private static XWBLManager  manager = null;
	
    public static synchronized XWBLManager getInstance() {
        if (manager == null)
        	manager = new XWBLManager();
        return manager;
    }

    public Map<String, String> submitXWBLMsg(String url,
		 			Map<String, String> params, String httpType) throws Exception {
    	Map<String, String> xwblMap = null;
		// Every exception is swallowed here, so callers get null on any request or parse failure
		// instead of an exception.
		try {
			xwblMap = (Map<String, String>) getWebObj(url, params, httpType, new XWBLResultJsonParser());
		} catch (Exception e) {
		}
		return xwblMap;
	}
}
