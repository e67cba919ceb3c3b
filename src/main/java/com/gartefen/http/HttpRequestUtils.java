/*
 * Wraps the app's server calls for subscriptions, comments, surveys, support and favourites as
 * blocking methods, which NetTask calls from its background work. Most methods build a parameter
 * map, send it through the shared HttpBot singleton, and hand the response text to HttpParseUtils
 * to turn into entry objects. Calls tied to a logged-in user work differently. They turn the map
 * into a query string with MLog.urlPost2Get and send it as a GET with the stored session token as
 * a JSESSIONID cookie. Every method catches its own exception and prints it, so callers get null,
 * an empty Result or nothing instead of an exception.
 */
package com.gartefen.http;

import android.content.Context;

import com.gartefen.constants.Constants;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.Institution;
import com.gartefen.entry.KeyWord;
import com.gartefen.entry.Result;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.MLog;
import com.gartefen.utils.SubscribeManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtils {

    /**
     * Parameter names as the server expects them. TAG_ITERMID is the key "itermids", which is
     * distinct from TAG_ITEMID "itemid", so pick the one the endpoint uses.
     */
    public static final String TAG_UNITIDS = "unitids";
    public static final String TAG_SUBTYPE = "subtype";

    public static final String TAG_TAGIDS = "tagids";
    public static final String TAG_FAVTYPE = "favtype";
    public static final String TAG_SOURCES = "sources";
    public static final String TAG_TITLES = "titles";
    public static final String TAG_REDIRECTS = "redirects";
    public static final String TAG_TIMES = "times";

    public static final String TAG_KEYWORD = "keyword";
    public static final String TAG_ITEMID = "itemid";
    public static final String TAG_ITERMID = "itermids";
    public static final String TAG_TYPE = "type";
    public static final String TAG_ID = "id";
    public static final String TAG_FLAG = "flag";
    public static final String TAG_COMMENTID = "commentid";
    public static final String TAG_TAGID = "tagid";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_UID = "uid";
    public static final String TAG_SOURCE = "source";

    /**
     * ================================订阅================================
     */

    /**
     * 获取区县机构列表
     */
    public ArrayList<Institution> getAreaList() {
        // Stays null when the request throws IOException. The caller must handle a null list as
        // well as whatever the parser returns.
        ArrayList<Institution> AreaList = null;
        String json;
        try {
            json = HttpBot.getInstance().get(
                    "http://203.0.113.5:60/i/subscribe/govlist.json?type=area");
            AreaList = HttpParseUtils.parseInstitutionList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return AreaList;
    }

    /**
     * 获取关键字数据
     */
    public ArrayList<KeyWord> getKeyList() {
        ArrayList<KeyWord> tempList = null;
        String json;
        HashMap<String, String> param;
        try {
            param = new HashMap<String, String>();
            // The parameter map is empty, so this POST carries no fields.
            json = HttpBot.getInstance().post("http://203.0.113.5:60/i/subscribe/subscribekeyword.json", param);
            tempList = HttpParseUtils.parseKeyList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * 获取机构数据
     */
    public ArrayList<Institution> getInstitutionList(int type) {
        ArrayList<Institution> tempList = null;
        String url = null, json;
        try {
            // The area and institution tags read the same list endpoint. The area tag only adds
            // type=area to it.
            switch (type) {
                case NetTask.TAG_GET_GOV_AREA:
                    url = "http://203.0.113.5:60/i/subscribe/govlist.json?type=area";
                    break;
                case NetTask.TAG_GET_GOV_INSTITUTION:
                    url = "http://203.0.113.5:60/i/subscribe/govlist.json";
                    break;
            }
            json = HttpBot.getInstance().get(url);
            tempList = HttpParseUtils.parseInstitutionList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public ArrayList<Institution> getSearchSubscribeList(String key) {
        ArrayList<Institution> tempList = null;
        String json;
        HashMap<String, String> param;
        try {
            param = new HashMap<String, String>();
            // The search text is sent as the keyword form field, and the matches are parsed as
            // institutions.
            param.put(TAG_KEYWORD, key);
            json = HttpBot.getInstance().post("http://203.0.113.5:60/i/subscribe/search.json", param);
            tempList = HttpParseUtils.parseInstitutionList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempList;
    }
    /**
     * 设置订阅和取消订阅
     */
    public Result Subscribe(Context context, String id, boolean isSubscribe) {
        String json;
        Result r = null;
        try {

            //如果用户已经登录！报存到服务器
            // 没有登录 存储本地
            boolean isOffline = false;
            if (UserManager.isLogined(context)) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put(TAG_UID, UserManager.getUserId(context));
                param.put(TAG_UNITIDS, id);
                // subtype "1" subscribes and "0" unsubscribes.
                if (isSubscribe) {
                    param.put(TAG_SUBTYPE, "1");
                } else {
                    param.put(TAG_SUBTYPE, "0");
                }
                // The parameters become a query string. The request goes through HttpBot's post
                // overload with a null body map and the method set to "GET".
                String url = MLog.urlPost2Get("http://203.0.113.5:60/api/v1/user/subscribe", param);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
                json = HttpBot.getInstance().post(url, null, headers, "GET");
                r = HttpParseUtils.parseSubscribeResult(json);
            } else {
                // When logged out, a result with code "ok" is made up so the local store below is
                // still updated.
                r = new Result();
                r.setCode("ok");
                isOffline = true;
            }
            // The local store changes only on code "ok". Unsubscribing deletes the id whether or
            // not it was stored offline.
            if (r.getCode() != null && "ok".equals(r.getCode())) {
                if (isSubscribe) {
                    SubscribeManager.getInstance().add(id, isOffline);
                } else {
                    SubscribeManager.getInstance().dele(id);
                }
            }
            // The statistics hook runs for every subscribe request, whatever the result code was.
            if (isSubscribe) {
                SubscribeStatistics(id);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return r;
    }

    public void SubscribeStatistics(String id) {

    }

    //获取经过网络的订阅列表
    public void getSubscribeList(Context context) {
        // Nothing is returned. Any effect of the sync comes from parseSubscribeList handling the
        // response. This method catches Exception, so runtime errors are swallowed too.
        try {
            //没登录直接返回
            if (!UserManager.isLogined(context)) {
                return;
            }
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            // Ids saved while logged out travel with the list request, with subtype 1 as for a
            // subscribe.
            param.put(TAG_UNITIDS, SubscribeManager.getInstance().getOfflineId());
            param.put(TAG_SUBTYPE, "" + 1);
            String url = MLog.urlPost2Get("http://203.0.113.5:60/api/v1/user/subscribe/list", param);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
            HttpParseUtils.parseSubscribeList(HttpBot.getInstance().post(url, null, headers, "GET"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ================================评论================================
     */

    /**
     * 提交问卷调查选项
     */
    public void sendSueryChoices(HashMap<String, String> param) {
        try {
            // Posts the caller's map unchanged. NetTask fills it with itemid, tagid and id.
            HttpBot.getInstance().post("http://203.0.113.5:60/i/comments/answer.json", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交支持数据
     */
    public void sendHelpData(HashMap<String, String> param) {
        try {
            // Posts the caller's map as it is. NetTask sends itemid with supporttimes "1".
            HttpBot.getInstance().post("http://203.0.113.5:60/i/content/supportbang.json", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表评论
     */
    public com.gartefen.entry.Result updateComment(Context context, String id, String content, String tagid) {
        // Starts as an empty Result, so a failure returns that object rather than null.
        com.gartefen.entry.Result result = new com.gartefen.entry.Result();
        String json;
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            param.put(TAG_ITERMID, id);
            param.put(TAG_CONTENT, content);
            param.put(TAG_TAGID, tagid);

            // The parameters are placed in the query string by hand. Only content is URL-encoded
            // as UTF-8, while id and tagid are appended raw, so they must already be safe in a
            // query.
            String path = "http://203.0.113.5:60/i/comments/comment.json" + "?itemid=" + id + "&content="
                    + (content == null ? null : URLEncoder.encode(content, "UTF-8")) + "&tagid=" + tagid;

            URL url = new URL(Constants.url(path));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            byte[] data;
            try {
                // The POST sends no body. Only the connect step is bounded, to 5000 ms.
                conn.setRequestMethod("POST");

                conn.setConnectTimeout(5000);

                InputStream inStream = conn.getInputStream();

                data = readInputStream(inStream);
            } finally {
                // Disconnecting in finally frees the connection even when reading throws. That
                // exception then reaches the outer catch, and the empty result is returned.
                conn.disconnect();
            }

            // The bytes are decoded with the platform default charset.
            String result1 = new String(data);
            json = result1;

            System.out.println("速度还是觉得好" + result1);
            result = HttpParseUtils.parseResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and collects them in memory. For
     * example, a 2500-byte body may arrive as 1024, 1024 and 452 bytes. The stream is closed in
     * finally even when a read throws, and the error still propagates to the caller.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        return outStream.toByteArray();
    }

    /**
     * 置顶或踩
     */
    public com.gartefen.entry.Result topOrStep(String id, String flag, String tagid) {
        String json;
        com.gartefen.entry.Result result = null;
        try {
            // Posts to the same endpoint as updateComment, but as form fields, with no user id and
            // no cookie. It returns null when the request fails.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_COMMENTID, id);
            param.put(TAG_FLAG, flag);
            param.put(TAG_TAGID, tagid);
            json = HttpBot.getInstance().post("http://203.0.113.5:60/i/comments/comment.json", param);
            result = HttpParseUtils.parseResult(json);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ================================钱途================================
     */
    /**
     * 把收藏上传到服务器
     */
    public Result updateCollectionsToWeb(Context context, String itermid, String tagids, String sources, String favtype, String titles, String type, String time) {
        Result r = null;

        String json;
        try {
            // All values are put into the map even when null, except titles, which is left out
            // when null. The type argument is sent under the redirects key and time under times.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            param.put(TAG_ITERMID, itermid);
            param.put(TAG_TAGIDS, tagids);
            param.put(TAG_FAVTYPE, favtype);
            if (titles != null) {
                param.put(TAG_TITLES, titles);
            }
            param.put(TAG_SOURCES, sources);
            param.put(TAG_REDIRECTS, type);
            param.put(TAG_TIMES, time);

            String url = MLog.urlPost2Get("http://203.0.113.5:60/api/v1/user/favor", param);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
            json = HttpBot.getInstance().post(url, null, headers, "GET");
            // The response is parsed with parseSubscribeResult, unlike the four-argument overload,
            // which uses parseResult.
            r = HttpParseUtils.parseSubscribeResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }


    public Result updateCollectionsToWeb(Context context, String itermid, String source, String favtype) {
        Result result = null;
        String json;
        try {
            // This overload posts plain form fields without the session cookie. It uses the single
            // source key instead of sources.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            param.put(TAG_ITERMID, itermid);
            param.put(TAG_SOURCE, source);
            param.put(TAG_FAVTYPE, favtype);

            json = HttpBot.getInstance().post("http://203.0.113.5:60/api/v1/user/favor", param);
            result = HttpParseUtils.parseResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 加载钱途列表
     */
    public ArrayList<CollectionItem> getUserCollectionsByWeb(Context context) {
        ArrayList<CollectionItem> list = null;
        try {
            // Only the user id is sent. The session cookie identifies the user to the server, and
            // the parser also receives the context.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            String url = MLog.urlPost2Get("http://203.0.113.5:60/api/v1/user/favor/list", param);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
            String json = HttpBot.getInstance().post(url, null, headers, "GET");

            list = HttpParseUtils.paseCollectionList(json, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
