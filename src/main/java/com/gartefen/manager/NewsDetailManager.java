/*
 * Loads article detail JSON from the server, caches successful responses on disk per item id and
 * reads them back; it also keeps each article's survey choices in files. getNewsDetailJsonByWeb
 * posts the request and calls saveNewsDetailJson, which writes the file only when the embedded
 * result code is "0". getNewsDetailJsonByFile reads that same file, and hasData applies the same
 * code check to any JSON.
 */
package com.gartefen.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartefen.base.App;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.manager.parser.json.NewsDetailJsonParser;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsDetailManager extends BaseManager {

    private static NewsDetailManager manager = null;

    /**
     * Request parameter names sent to the server.
     */
    public static final String KEY_ITEMID = "itemid";
    public static final String KEY_TAGID = "tagid";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TYPE = "type";

    public NewsDetailManager() {
    }

    public static synchronized NewsDetailManager getInstance() {
        if (manager == null) {
            manager = new NewsDetailManager();
        }
        return manager;
    }

    /**
     * get newsdetail object by json.
     *
     * @param json
     * @return
     * @throws Exception
     */
    public NewsDetail getNewsDetailObj(String json) throws Exception {
        try {
            NewsDetailJsonParser newsDetailJsonParser = new NewsDetailJsonParser();
            return (NewsDetail) newsDetailJsonParser
                    .getObject(json);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get newsdetail json from web service.
     *
     * @param params
     * @return
     * @throws Exception
     */
    public String getNewsDetailJsonByWeb(Object... params) throws Exception {
        System.out.println("getNewsDetailJsonByWeb");
        Map<String, String> map = new HashMap<String, String>();
        // params is positional: itemid, type, timestamp, tagId, then an optional redirect path,
        // all Strings. Fewer than five elements throws ArrayIndexOutOfBoundsException.
        String itemid = (String) params[0];
        String type = (String) params[1];
        String timestamp = (String) params[2];
        String tagId = (String) params[3];
        // Screens that open an article without a list row's redirect_url add nothing to the base;
        // the server finds the article by itemid.
        String redirectUrl = params[4] == null ? "" : (String) params[4];

        map.put(KEY_ITEMID, itemid);
        map.put(KEY_TIMESTAMP, timestamp);
        map.put(KEY_TAGID, tagId);

        // The base URL depends on App's getRmorsx value. "rm" in any letter case selects the
        // content-detail endpoint; anything else, including null, keeps the default. redirectUrl
        // is appended directly to whichever base is chosen.
        String url = "http://203.0.113.5:60/zgParty" + redirectUrl;
        String temp = App.getInstance().getRmorsx();
        if (temp != null && temp.equalsIgnoreCase("rm")) {
            url = "http://203.0.113.5:60/i/content/getdetail.json" + redirectUrl;
        }
        MLog.httpPost("getNewsDetailJsonByWeb", url, map);
        try {
            String jsonStr = getWebString(url, map, "POST");
            // Without a caller-supplied id, the cache key comes from the parsed response's article
            // id, so the file can still be found later.
            if (itemid == null) {
                NewsDetail subscribeObj = (NewsDetail) new NewsDetailJsonParser().getObject(jsonStr);
                itemid = subscribeObj.getArticle().getId();
            }
            saveNewsDetailJson(jsonStr, itemid);
            return jsonStr;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get newsdetail json from local file.
     *
     * @param params
     * @return
     */
    public String getNewsDetailJsonByFile(Object... params) {
        String itemid = (String) params[0];
        // Reads the cache file that saveNewsDetailJson wrote for params[0]. Nothing is fetched, so
        // the result depends on an earlier successful web load.
        String newsPath = FileUtils.getFileUrl("news_detail", itemid);
        String newsJson = (String) FileUtils.unserializeObject(newsPath);
        return newsJson;
    }

    /**
     * save news detail json to file.
     *
     * @param json
     * @param newsId
     */
    public void saveNewsDetailJson(String json, String newsId) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONTokener jsonParser = new JSONTokener(json);
                JSONObject person = (JSONObject) jsonParser.nextValue();
                // The code sits in the top-level result field, which Gson parses into Result. A
                // missing field gives an empty string, for which Gson returns null; the resulting
                // exception is caught below and nothing is saved.
                String result = person.optString("result");
                Gson gson = new Gson();
                Result user = gson.fromJson(result, Result.class);
                String code = user.getCode();
                MLog.i("saveNewsDetailJson code=" + code);
                if ("0".equals(code)) {
                    String newsPath = FileUtils.getFileUrl("news_detail", newsId);
                    FileUtils.serializeObject(newsPath, json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends an answer id to the comma-separated list stored for newsId, starting a new list when
     * none exists: saving "3" then "5" stores "3,5". A repeated id is appended again.
     */
    public void saveSuveryId(String newsId, String id) {
        String filePath = FileUtils.getFileUrl("suvery_record", newsId);
        String choices = (String) FileUtils.unserializeObject(filePath);
        if (!TextUtils.isEmpty(choices)) {
            FileUtils.serializeObject(filePath, new StringBuffer(choices).append(",").append(id).toString());
        } else {
            FileUtils.serializeObject(filePath, id);
        }

    }

    /**
     * Returns the list exactly as saveSuveryId stored it, still comma-separated.
     */
    public String getSelectedSuveryId(String newsId) {
        String filePath = FileUtils.getFileUrl("suvery_record", newsId);
        String choices = (String) FileUtils.unserializeObject(filePath);
        return choices;
    }

    /**
     * Applies the same result-code test as saveNewsDetailJson without writing anything: true only
     * when result.code is "0". Empty input, malformed JSON or a missing result field give false.
     */
    public boolean hasData(String json) {
        boolean bn = false;
        if (!TextUtils.isEmpty(json)) {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject person = null;
            try {
                person = (JSONObject) jsonParser.nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
                return bn;
            }
            String result = person.optString("result");
            Gson gson = new Gson();
            Result user = gson.fromJson(result, Result.class);
            String code = user == null ? null : user.getCode();
            if ("0".equals(code)) {
                bn = true;
            }
        }
        return bn;
    }
}
