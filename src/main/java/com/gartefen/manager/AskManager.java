/*
 * A singleton that fetches the interactive Q&A data: domain lists, forum lists, question-answer
 * pairs, single records and submission results. Each fetch method passes commandType as the
 * request URL to BaseManager's getWebList or getWebObj, with a matching JSON parser. Comments take
 * separate routes. submitComment posts form fields through HttpBot to a fixed address and parses
 * the reply into a Result. getCommentListByWeb gets the raw JSON from CommentsListManager and
 * parses it with AskCommentJsonParser. getHttpURLConnection builds an unconnected
 * HttpURLConnection from this instance's timeout fields.
 */
package com.gartefen.manager;

import android.content.Context;
import android.os.Build;

import com.gartefen.entry.Ask;
import com.gartefen.entry.AskCommentGroup;
import com.gartefen.entry.AskDomains;
import com.gartefen.entry.AskGovernment;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpBot;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.parser.json.AskCommentJsonParser;
import com.gartefen.manager.parser.json.AskDonmainsJsonParser;
import com.gartefen.manager.parser.json.AskGovernmentJsonParser;
import com.gartefen.manager.parser.json.AskJsonParser;
import com.gartefen.manager.parser.json.AskResultJsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * @ClassName: AskManager
 * @Description: 互动相关操作管理类
 */
public class AskManager extends BaseManager {

    /**
     * Created lazily by getInstance and shared by every caller, so the timeout fields are shared
     * too.
     */
    private static AskManager manager = null;

    /**
     * 连接超时时间(单位：ms)
     */
    private int connectTimeOut = DEFAULT_READ_TIMEOUT;

    /**
     * 数据读取时间(单位：ms)
     */
    private int readTimeOut = DEFAULT_READ_TIMEOUT;

    /**
     * 指定httpconnection库父类，以及子类的方法，读取输入流
     */
    private InputStream inputStream;

    /**
     * HTTP图片下载连接超时时间(单位：ms)
     */
    private static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5000;

    /**
     * HTTP图片下载数据读取时间(单位：ms)
     */
    private static final int DEFAULT_IMAGE_READ_TIMEOUT = 10000;

    /**
     * HTTP保存数据默认字符编码
     */
    private static final String DEFAULT_CHARSET_ENCODING = "GBK";

    /**
     * @Title: getInstance
     * @Description: 获取manager实例
     * @return AskManager 返回类型
     */
    public synchronized static AskManager getInstance() {

        // getInstance is synchronized on the class, so concurrent first calls still create a
        // single instance.
        if (manager == null) {
            manager = new AskManager();
        }

        return manager;
    }

    /**
     * @Title: getDomainsByWeb
     * @Description: 根据命令和参数返回网络的领域分类列表
     * @param commandType
     * @param params
     * @return List<AskDomains> 返回类型
     * @throws Exception
     */
    public List<AskDomains> getDomainsByWeb(String commandType, Map<String, String> params, String httpType) throws Exception {
        List<AskDomains> newsList = null;
        try {
            // httpType "POST" or "GET" selects the request. Any other value sends nothing, and the
            // parser receives null.
            newsList = (List<AskDomains>) getWebList(commandType, params, httpType, new AskDonmainsJsonParser());
        } catch (Exception e) {
            // The catch only rethrows, so network and parse errors reach the caller unchanged. The
            // same pattern is used by every fetch method here.
            throw e;
        }
        return newsList;
    }

    /**
     * @Title: getForumByWeb
     * @Description: 根据领域指令和参数获取网络的问政列表
     * @param commandType
     * @param params
     * @return List<AskGovernment> 返回类型
     * @throws Exception
     */
    public List<AskGovernment> getForumByWeb(String commandType, Map<String, String> params, String httpType) throws Exception {
        List<AskGovernment> newsList = null;
        try {
            newsList = (List<AskGovernment>) getWebList(commandType, params, httpType, new AskGovernmentJsonParser());
        } catch (Exception e) {
            throw e;
        }
        return newsList;
    }

    /**
     * @Title: getAskListByWeb
     * @Description: 根据参数获取网络上的问答对列表
     * @param commandType
     * @param params
     * @return List<Ask> 返回类型
     * @throws Exception
     */
    public List<Ask> getAskListByWeb(String commandType, Map<String, String> params, String httpType) throws Exception {
        List<Ask> newsList = null;
        try {
            newsList = (List<Ask>) getWebList(commandType, params, httpType, new AskJsonParser());
        } catch (Exception e) {
            throw e;
        }
        return newsList;
    }

    /**
     * 根据指定条件查询互动记录
     */
    public Ask getAskByWeb(String commandType, Map<String, String> params, String httpType) throws Exception {
        Ask news = null;
        try {
            // Uses the same AskJsonParser as getAskListByWeb, but through getObject, for a single
            // record.
            news = (Ask) getWebObj(commandType, params, httpType, new AskJsonParser());
        } catch (Exception e) {
            throw e;
        }
        return news;
    }

    /**
     * Like the other fetch methods, any exception is rethrown to the caller, so null means the
     * parser returned null.
     */
    public Map<String, String> submitAskMsg(String commandType, Map<String, String> params, String httpType) throws Exception {
        Map<String, String> map = null;
        try {
            // The object built by AskResultJsonParser is cast to a string map. If it is not a map,
            // this throws ClassCastException.
            map = (Map<String, String>) getWebObj(commandType, params, httpType, new AskResultJsonParser());
        } catch (Exception e) {
            throw e;
        }
        return map;
    }

    /**
     * @Title: getHttpURLConnection
     * @Description: 获得URLconnection
     * @param urlStr
     * @param method
     * @return
     * @throws IOException
     * @throws ConnectTimeoutException
     * @throws SocketTimeoutException HttpURLConnection 返回类型
     */
    public HttpURLConnection getHttpURLConnection(String urlStr, String method)
            throws IOException, ConnectTimeoutException, SocketTimeoutException {
        URL url = new URL(urlStr);

        HttpURLConnection conn = null;

        // openConnection does not connect yet. The caller connects and reads the stream, and these
        // settings must be applied before that.
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        // Both timeouts are 20000 ms here, taken from BaseManager.DEFAULT_READ_TIMEOUT.
        conn.setConnectTimeout(connectTimeOut);
        conn.setReadTimeout(readTimeOut);

        // 请求服务器使用gzip压缩传输
        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        // Asks the server to reply in GBK.
        conn.setRequestProperty("Accept-Charset", DEFAULT_CHARSET_ENCODING);
        // On SDK levels below 8, keep-alive is switched off through a system property. That
        // affects every HTTP connection in the process, not just this one.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        return conn;
    }

    // 提交评论
    public Result submitComment(Context context, String id, String content, String tagid, String uid) {
        Result result = null;
        try {
            // The four values are sent as form fields named uid, itemid, content and tagid.
            Map<String, String> param = new HashMap<String, String>();
            param.put("uid", uid);
            param.put("itemid", id);
            param.put("content", content);
            param
                    .put("tagid", tagid);
            String json = HttpBot.getInstance().post(
                    "http://203.0.113.5:60/i/comments/comment.json",
                    param);
            // HttpParseUtils turns the reply JSON into a Result.
            result = HttpParseUtils.parseResult(json);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so null means the post or the parse failed.
            e.printStackTrace();
        }
        return result;
    }

    // 获取评论列表
    public AskCommentGroup getCommentListByWeb(Context context, String id, String lastId, String tagId) {
        AskCommentGroup cg = null;
        try {
            String json = CommentsListManager.getInstance().getNewCommentsJsonByWeb(
                    id, lastId, tagId);

            // The parser's object is cast to AskCommentGroup.
            cg = (AskCommentGroup) new AskCommentJsonParser().getObject(json);
        } catch (Exception e) {
            // Any failure, in the fetch, the parse or the cast, returns null instead of throwing.
            cg = null;
        }
        return cg;
    }

}
