/*
 * Loads the top-channel list from one of two sources, behind a lazily created singleton. The
 * network path goes through the inherited getWebList with a keyed parser. The other path reads a
 * bundled assets file.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.parser.json.LocalChannelJsonParser;
import com.gartefen.manager.parser.json.TopChannelJsonParser;
import com.gartefen.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class TopChannelManager extends BaseManager {
	private static TopChannelManager  manager = null;
	
    public static synchronized TopChannelManager getInstance() {
        if (manager == null)
        	manager = new TopChannelManager();
        return manager;
    }
    
    public List<TopChannel> getTopChannelByWeb(String url,
		 			Map<String, String> params, String httpType,String key) throws Exception {
		List<TopChannel> newsList;
		try {
			newsList = getWebList(url, params, httpType, new TopChannelJsonParser(key));
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
    
    public List<TopChannel> getLocalChannelByWeb(String url,
		 			Map<String, String> params, String httpType,String key) throws Exception {
		List<TopChannel> newsList;
		try {
			// Uses the same request path as getTopChannelByWeb but parses with
			// LocalChannelJsonParser, still yielding TopChannel items.
			newsList = getWebList(url, params, httpType, new LocalChannelJsonParser(key));
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
    
    public List<TopChannel> getTopChannelByAssest() throws Exception {
    	List<TopChannel> newsList;
    	try {
			// Reads topchannel2.json from the app assets through the App singleton, so no network
			// request is made. Read and parse errors propagate.
			String json = StringUtils.readFromAssets(App.getInstance(), "topchannel2.json");
			newsList = new TopChannelJsonParser("").getObjectList(json);
		} catch (Exception e) {
			throw e;
		}
		return newsList;
    }

}
