/*
 * Runs one server request on a background thread, chosen by an integer tag fixed at construction,
 * and delivers the outcome on the UI thread. The constructor takes the calling Fragment or
 * Activity, keeps its context for calls that need login state, and uses it as the IBindData
 * receiver. doInBackground dispatches on the tag to HttpRequestUtils or to the news and comment
 * managers, and reads saved praise records from files where needed. onPostExecute then passes the
 * tag and the result to bindData, so one page can tell several of its tasks apart.
 */
package com.gartefen.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.gartefen.base.App;
import com.gartefen.entry.KeyWord;
import com.gartefen.manager.CommentsListManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class NetTask extends AsyncTask<Object, Integer, Object> {

    /**
     * 任务标记
     */
    public static final String TAG = "tag";
    /**
     * These values are also what HttpRequestUtils and HttpUtils switch on to pick a list address.
     * A tag with no case in doInBackground, such as 12, sends nothing and delivers null.
     */
    public static final int TAG_GET_GOV_AREA = 1;
    public static final int TAG_GET_GOV_INSTITUTION = 2;
    public static final int TAG_GET_NEWS_DETAIL = 3;
    public static final int TAG_GET_KEY_WORD = 4;
    public static final int TAG_GET_GOV_INSTITUTION_BY_KEY = 5;
    public static final int TAG_GET_NEW_COMMENTS_LIST = 6;
    public static final int TAG_GET_HOT_COMMENTS_LIST = 7;
    public static final int TAG_SUBMIT_SUVERY = 8;
    public static final int TAG_SUBSCRIBE = 9;
    public static final int TAG_SUBMIT_HELP = 10;
    public static final int TAG_SUBSCRIBE_LIST = 11;
    public static final int TAG_GET_GOV_ORGANIZATION = 12;

    private int mTag = -1;

    private IBindData mBindData;
    private Context mContext;

    private HttpRequestUtils httpRequestUtils;
    private App app;


    /**
     * A non-null obj must implement IBindData, or the cast throws ClassCastException. For a
     * Fragment, the context is whatever getActivity returns at construction. For a null obj, the
     * task runs with no context and no callback.
     */
    public NetTask(Object obj, int tag) {
        if (obj != null) {
            showFrom(obj);

            if (obj instanceof android.support.v4.app.Fragment) {
                Fragment f = (Fragment) obj;
                mContext = f.getActivity();
            }else if (obj instanceof Activity) {
                mContext = (Context) obj;
            }

            mBindData = (IBindData) obj;
        }

        mTag = tag;

        app = App.getInstance();
        httpRequestUtils = new HttpRequestUtils();
    }

    public void showFrom(Object obj) {
        MLog.s("网络请求页面::" + obj.getClass().getName());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... args) {
        MLog.s("NetWorkTask=doInBackground=" + mTag);

        // Cases that end with break fall through to the final return null, so their pages receive
        // null.
        switch (mTag) {
            case TAG_GET_GOV_AREA:
                return httpRequestUtils.getInstitutionList(TAG_GET_GOV_AREA);

            case TAG_GET_GOV_INSTITUTION:
                return httpRequestUtils.getInstitutionList(TAG_GET_GOV_INSTITUTION);

            case TAG_GET_NEWS_DETAIL:
                // args[0] is the news id. The whole args array is passed on to
                // getNewsDetailJsonByWeb.
                String newsId = (String) args[0];

                HashMap<String, String> map = new HashMap<String, String>();

                //从选择状态中读取保存的选择项
                String choices = NewsDetailManager.getInstance().getSelectedSuveryId(newsId);
                map.put("suvery_choices", choices);
                //赞过的评论，与缓存读出时一样交给页面
                map.put("praise", (String) FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", newsId)));

                try {
                    String jsonStr = NewsDetailManager.getInstance().getNewsDetailJsonByWeb(args);
                    map.put("detail_json", jsonStr);

                    MLog.i("getNewsDetailJsonByWeb url=");
                    MLog.i("getNewsDetailJsonByWeb json=" + jsonStr);
                    //当json 为空的时候，不再处理
                    if (NewsDetailManager.getInstance().hasData(jsonStr)) {
                        return map;
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case TAG_GET_KEY_WORD:
                ArrayList<KeyWord> tempList = httpRequestUtils.getKeyList();
                return tempList;
            case TAG_GET_GOV_INSTITUTION_BY_KEY:/*** 发送关键字请求 ***/
                String key = (String) args[0];
                return httpRequestUtils.getSearchSubscribeList(key);

            case TAG_GET_NEW_COMMENTS_LIST:/*** 获取最新回复的数据 ***/
                HashMap<String, String> mapNew = new HashMap<String, String>();
                // args[0] is the item id used to find the praise file, and args[1] is the last id,
                // sent back as maxid. If fetching fails, the map is still returned with jsonstr
                // set to "" so the page gets its maxid back.
                String lastId = (String) args[1];
                mapNew.put("maxid", lastId);
                mapNew.put("praise", (String) FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", (String) args[0])));
                String newComments = "";
                try {
                    newComments = CommentsListManager.getInstance().getNewCommentsJsonByWeb(args);
                    mapNew.put("jsonstr", newComments);
                    return mapNew;
                } catch (Exception e) {
                    e.printStackTrace();
                    mapNew.put("jsonstr", newComments);
                    return mapNew;
                }
            case TAG_GET_HOT_COMMENTS_LIST:/*** 获取最热的评论 ***/
                HashMap<String, String> mapHot = new HashMap<String, String>();
                // Same layout and failure handling as the newest-comments case, but fetched
                // through getHotCommentsJsonByWeb.
                String lastIdHot = (String) args[1];
                mapHot.put("maxid", lastIdHot);
                mapHot.put("praise", (String) FileUtils.unserializeObject(FileUtils.getFileUrl("praise_record", (String) args[0])));
                String hotComments = "";

                try {
                    hotComments = CommentsListManager.getInstance().getHotCommentsJsonByWeb(args);
                    mapHot.put("jsonstr", hotComments);
                    return mapHot;
                } catch (Exception e) {
                    e.printStackTrace();
                    mapHot.put("jsonstr", hotComments);
                    return mapHot;
                }
            case TAG_SUBMIT_SUVERY:/*** 发送问卷调查数据 ***/
                HashMap<String, String> mapS = new HashMap<String, String>();
                // args[0] is the item id, args[1] the tag id and args[2] the news id. The choice
                // is saved locally after the send even if it failed, because sendSueryChoices
                // swallows errors.
                String id = (String) args[0];
                String s = (String) args[1];
                String newsIdS = (String) args[2];
                mapS.put(HttpRequestUtils.TAG_ITEMID, id);
                mapS.put(HttpRequestUtils.TAG_TAGID, s);
                mapS.put(HttpRequestUtils.TAG_ID, newsIdS);
                httpRequestUtils.sendSueryChoices(mapS);
                //把选择状态保存在本地
                NewsDetailManager.getInstance().saveSuveryId(id, newsIdS);
                break;
            case TAG_SUBSCRIBE:
                String keySubscribe = (String) args[0];
                // args[1] must be a Boolean. A null here throws NullPointerException on unboxing.
                boolean isSubscribe = (Boolean) args[1];
                com.gartefen.entry.Result r = httpRequestUtils.Subscribe(mContext, keySubscribe, isSubscribe);
                return r;
            case TAG_SUBMIT_HELP:/*** 发送支持的请求 ***/
                HashMap<String, String> mapHelp = new HashMap<String, String>();
                String helpId = (String) args[0];
                mapHelp.put("itemid", helpId);
                // Each call reports exactly one support.
                mapHelp.put("supporttimes", "1");
                httpRequestUtils.sendHelpData(mapHelp);

                break;
            case TAG_SUBSCRIBE_LIST:/*** 同步订阅列表 ***/
                // The sync delivers no data. The page only learns it finished through bindData
                // with this tag and a null result.
                httpRequestUtils.getSubscribeList(mContext);
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground. The null check covers tasks built with a
        // null obj.
        if (mBindData != null) {
            mBindData.bindData(mTag, result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
