/*
 * Singleton manager that fetches a news detail from a fixed endpoint whose query string already
 * names the item, device type and screen size. Both calls use GET and pass the caller's params
 * along: getObjByWeb returns the reply parsed by NewsDetailJsonParser, and getJsonByWeb returns
 * the raw response text.
 */
package com.gartefen.manager;

import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.parser.json.NewsDetailJsonParser;

import java.util.Map;

public class ListenSubjectDetailManager extends BaseManager {

    private static ListenSubjectDetailManager manager = null;
    private String url = "http://203.0.113.5:60/i/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";

    public ListenSubjectDetailManager() {
    }

    /**
     * Creates the shared instance lazily; synchronized so that concurrent first calls get one
     * object.
     */
    public static synchronized ListenSubjectDetailManager getInstance() {
        if (manager == null) {
            manager = new ListenSubjectDetailManager();
        }
        return manager;
    }

    /**
     * get news detail data by web service
     *
     * @param params
     * @return
     * @throws Exception
     */
    public NewsDetail getObjByWeb(Map<String, String> params)
            throws Exception {
        try {
            return (NewsDetail) getWebObj(url, params, "GET",
                    new NewsDetailJsonParser());
        } catch (Exception e) {
            throw e;
        }
    }

    public String getJsonByWeb(Map<String, String> params) throws Exception {
        try {
            return getWebString(url, params, "GET");
        } catch (Exception e) {
            throw e;
        }

    }
}
