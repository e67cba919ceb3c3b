/*
 * An abstract base screen for one news article, which subclasses finish through onShow,
 * doGetDetailResponse and doSubscribeResponse. onCreate reads the article keys from the launching
 * Intent and lets the subclass build its views. It then starts CacheLoaderTask, which renders any
 * cached detail JSON at once and afterwards starts a NetTask whose result comes back through
 * bindData with tag 3. Both paths hand doGetDetailResponse the detail JSON plus an extras JSON
 * with survey_id, org_id and praise fields. The shared detail field gates sharing and collecting.
 * Collected items live in one serialized list file that isEverCollected searches and doCollect
 * rewrites.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.base.App;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.http.HtmlUtils;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.PreferenceUtils;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public abstract class DetailActivity extends MActivity implements IBindData {

    /**
     * Parsed detail of the current article; it stays null until cached or network JSON parses.
     * share, doCollect and isEverCollected treat null as not loaded.
     */
    NewsDetail detail;
    String mNewsId;
    /**
     * Timestamp sent with the detail request, read in onCreate from the preference "detail_" plus
     * the news id, with "0" when none is stored.
     */
    String timestamp;
    String mType;
    String mRedirectUrl;
    String tagId;
    String title;
    /**
     * Value of the "intent_name" extra; back() opens HomeActivity when it equals "home".
     */
    String toActName;
    CheckBox cbxSmall;
    CheckBox cbxMiddle;
    CheckBox cbxBig;
    /**
     * Collect icon. It starts as the toolbar next button and is replaced by the dialog's
     * collection view once initSettingDialog runs, so later icon updates go to whichever view is
     * current.
     */
    ImageView cbxCol;
    
    View fontLine1;
    View fontLine2;
    
    onCollectFinishListener collectFinishListener;
    ProgressBar progressBar;
    Dialog settingDialog;
    /**
     * Position of this article in the saved collection list, set by isEverCollected on a match and
     * used by doCollect to remove that entry.
     */
    int index = 0;
    boolean isOnlyWifi;
    HttpRequestUtils httpRequest;
    CollectHandler collectHandler;
    /**
     * Current font size; the dialog sets it to 16, 19 or 26, and showSettingDialog checks the
     * matching box from it.
     */
    int mTextSize;
    ShareDialog shareDialog;

    // 新闻类型
    public static final String NEWS_TYPE = "news_type";
    // 新闻id
    public static final String NEWS_ID = "news_id";
    // 新闻时间戳
    public static final String NEWS_TIMESTAMP = "news_timestamp";
    // 新闻tag
    public static final String TAGID = "tagid";
    // 普通新闻
    public static final String TYPE_NORMAL = "1";
    // 政务
    public static final String TYPE_GOV = "2";
    // 日报
    public static final String TYPE_PAPER = "3";
    /**
     * Intent extra key for a redirect url that is passed unchanged to the detail request.
     */
    public static final String REDIRECT_URL = "redirect_url";

    // 调查选择记录的key
    public static final String SUVERY_CHOICES = "suvery_choices";
    // 点赞记录的key
    public static final String PRAISE = "praise";

    /**
     * Name given to FileUtils.getCollectFileUrl for the file that holds the serialized list of
     * collected items.
     */
    public static final String LOCAL_COLLECT_NAME = "local_collect";
    // 详情json
    public static final String DETAIL_JSON = "detail_json";

    /**
     * Called on the main thread after each collect toggle, with true when the item was added and
     * false when it was removed.
     */
    public interface onCollectFinishListener {
        public void onCollectFinish(boolean isCollect);
    }

    /**
     * Created in onCreate on the main thread, so initCollect can queue icon changes to that
     * thread.
     */
    class CollectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // what 1 shows the collected icon and what 2 the uncollected one; any other code is
            // ignored.
            if (msg.what == 1) {
                cbxCol.setImageResource(R.drawable.text_collect_liked);
                cbxCol.invalidate();
            } else if (msg.what == 2) {
                cbxCol.setImageResource(R.drawable.collect_icon);
                cbxCol.invalidate();
            }
        }

    }
    
    
    /**
     * Picks the toolbar button image from collection state; while detail is null, isEverCollected
     * returns false and the uncollected icon is shown.
     */
    public void initCbxCol(){
    	if(!isEverCollected()){
            setNextBtnImageResource(R.drawable.collect_icon);
    	}else{
            setNextBtnImageResource(R.drawable.text_collect_liked);
    	}
    }
   

    /**
     * Gathers cached state for one news id off the main thread; params[0] must be the news id.
     */
    private class CacheLoaderTask extends AsyncTask<String, Integer, HashMap<String, String>> {

        @Override
        protected HashMap<String, String> doInBackground(String... params) {
            String suveryChoice = NewsDetailManager.getInstance().getSelectedSuveryId(params[0]);
            // The praise record is a String serialized to a per-id file under "praise_record"; it
            // is null when no record exists.
            String filePath = FileUtils.getFileUrl("praise_record", params[0]);
            String praises = (String) FileUtils.unserializeObject(filePath);
            // loadCache also assigns detail from the background thread, and onPostExecute parses
            // the same JSON again.
            String json = loadCache(params[0]);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(DETAIL_JSON, json);
            map.put(SUVERY_CHOICES, suveryChoice);
            map.put(PRAISE, praises);
            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> map) {
            super.onPostExecute(map);

            if (map != null) {
                String json = map.get(DETAIL_JSON);
                // The cached render happens only for non-empty JSON. The network request below
                // starts either way, so an article with no cache still loads.
                if (!TextUtils.isEmpty(json)) {
                    boolean haveSubscribed = false;
                    try {
                        detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (detail != null) {
                        String orgid = detail.getArticle().getOrgid();
                        if (SubscribeManager.getInstance().query(orgid)) {
                            haveSubscribed = true;
                        }
                    }
                    // Extras for the page: survey_id is true when a survey choice is stored,
                    // org_id is true when the article's orgid is subscribed, and praise holds the
                    // stored record or "". For example, stored choice "5", no praise record and no
                    // subscription give survey_id true, org_id false and praise "".
                    JSONObject obj = new JSONObject();
                    try {
                        if (!TextUtils.isEmpty(map.get(SUVERY_CHOICES))) {
                            obj.put("survey_id", true);
                        } else {
                            obj.put("survey_id", false);
                        }
                        obj.put("org_id", haveSubscribed);
                        if (TextUtils.isEmpty(map.get(PRAISE))) {
                            obj.put("praise", "");
                        } else {
                            obj.put("praise", map.get(PRAISE));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    doGetDetailResponse(json, obj.toString());

                }
                MLog.i("onPostExecute timestamp=" + timestamp);
                // The network refresh always follows the cached render; its result comes back
                // through bindData with tag 3.
                doGetNewsDetailRequest(progressBar, mNewsId, mType, timestamp, tagId, mRedirectUrl);

            }
        }

    }

    /**
     * Returns the cached JSON or null. A parse failure is only logged, and the raw string is still
     * returned for the caller to use.
     */
    private String loadCache(String newsId) {
        String localStr = NewsDetailManager.getInstance().getNewsDetailJsonByFile(newsId);
        MLog.i("loadCache json=" + localStr);
        if (localStr != null) {
            try {
                detail = NewsDetailManager.getInstance().getNewsDetailObj(localStr);
                MLog.i("loadCache detail=" + detail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localStr;
    }

    /**
     * Subclass hook, called after the Intent values are read and before the cache load is started.
     */
    public abstract void onShow(Bundle savedState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnlyWifi = SettingManager.getWifiDownloadImage(DetailActivity.this);
        httpRequest = new HttpRequestUtils();
        mTextSize = SettingManager.getFontSize(getApplicationContext());
        
        shareDialog = new ShareDialog(DetailActivity.this, R.style.share_dialog);
        // The launching Intent must carry extras; getExtras() returning null would throw a
        // NullPointerException on this line.
        mType = this.getIntent().getExtras().getString(NEWS_TYPE);
        mNewsId = this.getIntent().getExtras().getString(NEWS_ID);
        mRedirectUrl = this.getIntent().getExtras().getString(REDIRECT_URL);
        tagId = this.getIntent().getExtras().getString(TAGID);
        title = this.getIntent().getExtras().getString("title");
        
        toActName = this.getIntent().getExtras().getString("intent_name");
        // For tags that are empty or don't start with "10004", the title depends on
        // App.getRmorsx(): "rm" in any case shows the passed title, and any other value shows the
        // app name. Tags starting with "10004" get the passed title at the end of onCreate.
        if (CheckUtils.isEmptyStr(tagId) || !tagId.startsWith("10004")) {
        	String tempStr = App.getInstance().getRmorsx();
        	if(tempStr != null && tempStr.equalsIgnoreCase("rm")){
        		setTitle(title);
        	}else{
                setTitle(getString(R.string.app_name));
        	}
            
        }
        // Defaults to "0" when no timestamp has been stored for this id.
        timestamp = PreferenceUtils.getStringPreference("detail_" + mNewsId, "0", DetailActivity.this);
        onShow(savedInstanceState);
        // Started after onShow so the subclass views exist when doGetDetailResponse runs from
        // onPostExecute.
        new CacheLoaderTask().execute(mNewsId);
        // btn_next comes from MActivity and serves as the collect button.
        cbxCol = (ImageView) btn_next;
        cbxCol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCollect(cbxCol);
            }

        });
        // onPostExecute and bindData run on the main thread after onCreate returns, so the handler
        // exists before initCollect can use it.
        collectHandler = new CollectHandler();
        if (!CheckUtils.isEmptyStr(tagId) && tagId.startsWith("10004")) {
            setTitle(title);
        }

    }

    @Override
    protected void back() {
    	// An empty toActName finishes with the unhold/unfade animation. "home" starts HomeActivity
    	// and then finishes. Any other non-empty value leaves this screen open.
    	if(!TextUtils.isEmpty(toActName)){
    		if(toActName.equals("home")){
                Intent intent = new Intent(DetailActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    			finish();
    		}
    	}else{
            finish();
    		overridePendingTransition(R.anim.unhold, R.anim.unfade);
    	}
    }

    /**
     * Left empty; the collect click listener set in onCreate sits on the same button.
     */
    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        return null;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * Shows the progress bar when one is given and starts NetTask with tag 3. The arguments go in
     * the order id, type, timestamp, tag and redirect url, and the result is delivered to
     * bindData.
     */
    protected void doGetNewsDetailRequest(ProgressBar progressBar, String itemId, String itemType,
                                          String timestamp, String tagId, String redirectUrl) {
        //发起请求
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        NetTask task = new NetTask(DetailActivity.this, 3);
        task.execute(itemId, itemType, timestamp, tagId, redirectUrl);
    }

    public abstract void doSubscribeResponse(String tag_id, Result result);

    /**
     * 获取新闻详细信息
     **/
    public abstract void doGetDetailResponse(String dataJson, String extrasJson);

    /**
     * Opens the share dialog only once detail has loaded and only when the dialog is not already
     * showing.
     */
    protected void share() {
        if (null != detail && !shareDialog.isShowing()) {
            shareDialog.setNewsDetail(detail);
            shareDialog.show();
        }
    }

    /**
     * Takes the id, title and time from the loaded detail, so detail must be non-null here. The
     * tag id is passed on with them.
     */
    protected void jumpToCommentAct(String newsId) {
        Intent intent = new Intent(getApplicationContext(), CommentsAct.class);
        intent.putExtra(NEWS_ID, detail.getArticle().getId());
        intent.putExtra("news_title", detail.getArticle().getTitle());
        intent.putExtra("news_time", detail.getArticle().getTime());
        intent.putExtra(TAGID, tagId);

        startActivity(intent);
        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }

    /**
     * Toggles collection in a background task. An uncollected article is uploaded with action "1"
     * when a user is logged in, then appended to the local list, returning true. A collected one
     * is uploaded with action "0", then removed from the list, returning false. synchronized
     * covers only starting the task.
     */
    protected synchronized void doCollect(final ImageView iv) {
        // 详情尚未加载时无法收藏
        if (detail == null) {
            return;
        }
        String path = FileUtils.getCollectFileUrl(LOCAL_COLLECT_NAME);
        new AsyncTask<Boolean, Boolean, Boolean>() {

            @Override
            protected Boolean doInBackground(Boolean... params) {

                Boolean b;
                CollectionItem cItem = new CollectionItem();

                cItem.setTagid(tagId);
                cItem.setItemid(detail.getArticle().getId());
                cItem.setSource(detail.getArticle().getSource());
                cItem.setTitle(detail.getArticle().getTitle());
                cItem.setNewsType(detail.getArticle().getType());
                // Stored in seconds; for example, 12345678 ms becomes "12345".
                cItem.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

                // Besides answering, this call sets index when the article is found, which the
                // removal branch relies on.
                if (!isEverCollected()) {

                    ArrayList<CollectionItem> tmpList = new ArrayList<CollectionItem>();
                    if (UserManager.isLogined(DetailActivity.this)) {
                        Result r = null;
                        try {
                            String source;
                            // Source and title are URL-encoded as UTF-8, and empty or null values
                            // are sent as "".
                            if (TextUtils.isEmpty(cItem.getSource())) {
                                source = "";
                            } else {
                                source = URLEncoder.encode(cItem.getSource(), "utf-8");
                            }
                            String s;
                            if (TextUtils.isEmpty(cItem.getTitle())) {
                                s = "";
                            } else {
                                s = URLEncoder.encode(cItem.getTitle(), "utf-8");
                            }
                            // The fifth argument "1" marks adding; the removal call below passes
                            // "0" and a null title.
                            r = httpRequest.updateCollectionsToWeb(DetailActivity.this, cItem.getItemid(), cItem.getTagid(), source, "1", s, cItem.getNewsType(), cItem.getTimestamp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Collection uploads count as accepted only on code "ok". Update state 1
                        // marks an item the server accepted; 0 one still to upload, as when no
                        // user is logged in.
                        if (r != null && r.getCode().equals("ok")) {
                            cItem.setUpdateState(1);
                        } else {
                            cItem.setUpdateState(0);
                        }
                    } else {
                        cItem.setUpdateState(0);
                    }
                    // The collection file may not exist yet, which gives null, so a new list is
                    // started.
                    ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
                    if (itemList == null) {
                        itemList = new ArrayList<CollectionItem>();
                    }
                    tmpList.add(cItem);
                    itemList.addAll(tmpList);
                    // The whole list is rewritten after each change.
                    FileUtils.serializeObject(path, itemList);
                    b = true;
                } else {
                    if (UserManager.isLogined(DetailActivity.this)) {
                        try {
                            String s;
                            if (TextUtils.isEmpty(cItem.getSource())) {
                                s = "";
                            } else {
                                s = URLEncoder.encode(cItem.getSource(), "utf-8");
                            }
                            // The server result is not checked here, so local removal goes ahead
                            // whatever the upload returns.
                            httpRequest.updateCollectionsToWeb(DetailActivity.this, cItem.getItemid(), cItem.getTagid(), s, "0", null, cItem.getNewsType(), cItem.getTimestamp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // index was set by the isEverCollected call earlier in this same background
                    // run, so it points at this article's entry.
                    ArrayList<NewsDetail> itemList = (ArrayList<NewsDetail>) FileUtils.unserializeObject(path);
                    itemList.remove(index);
                    FileUtils.serializeObject(path, itemList);
                    b = false;
                }
                return b;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread: it notifies the listener, shows a toast, updates the
                // icon and closes the settings dialog if one was built.
                if (collectFinishListener != null) {
                    MLog.i("onPostExecute collectFinishListener!=null");
                    collectFinishListener.onCollectFinish(result);
                }

                if (result) {
                    Toast.makeText(getApplicationContext(), getString(R.string.local_collect_succeed_notify_text), Toast.LENGTH_SHORT).show();
                    if (cbxCol != null) {
                        cbxCol.setImageResource(R.drawable.text_collect_liked);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.local_uncollect_notify_text), Toast.LENGTH_SHORT).show();
                    if (cbxCol != null) {
                        cbxCol.setImageResource(R.drawable.collect_icon);
                    }
                }

                if (settingDialog != null) {
                    settingDialog.dismiss();
                }
            }

        }.execute();
    }

    public void setOnCollectFinishListener(onCollectFinishListener l) {
        collectFinishListener = l;
    }

    /**
     * Queues the icon change through collectHandler so it happens on the main thread.
     */
    protected void initCollect() {
        if (isEverCollected()) {
            collectHandler.sendEmptyMessage(1);
        } else {
            collectHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Uploads an edited comment in the background. Server code "0" counts as success; a null
     * result or any other code shows the failure toast. Collection uploads check "ok" instead.
     */
    protected void upLoadCommentContent(final String commentId, final String content, final String tagId) {
        new AsyncTask<Boolean, Boolean, Boolean>() {

            @Override
            protected Boolean doInBackground(Boolean... params) {
                Result r = new HttpRequestUtils().updateComment(DetailActivity.this, commentId, content, tagId);
                if (r == null) {
                    return false;
                }
                return r.getCode().equals("0") ? true : false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    toast(getString(R.string.edit_comment_text));
                } else {
                    toast("评论失败");
                }
            }

        }.execute();

    }

    /**
     * 对话框 字体大小初始化
     */
    protected void initSettingDialog(final WebView webview) {
        // Built only on the first call; later calls do nothing, so the listeners keep the webview
        // that was passed first.
        if (settingDialog == null) {
            settingDialog = new Dialog(this, R.style.dm_alert_dialog);
            settingDialog.getWindow().setContentView(R.layout.news_details_setting_dialog);
            settingDialog.setCanceledOnTouchOutside(true);
            settingDialog.setCancelable(true);
            // From here on cbxCol is the dialog's collection view instead of the toolbar button.
            cbxCol = (ImageView) settingDialog.findViewById(R.id.news_details_setting_cbx_collection);
            cbxSmall = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_small);
            cbxMiddle = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_middle);
            cbxBig = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_big);
            fontLine1 = (View)settingDialog.findViewById(R.id.news_details_setting_font_line1);
            fontLine2 = (View)settingDialog.findViewById(R.id.news_details_setting_font_line2);
            
            // The three boxes act as a radio group. Checking one disables it so it can't be
            // unchecked by tapping, and unchecks the others, which enable themselves again in
            // their else branch. The small size greys both lines.
            cbxSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setEnabled(false);
                        cbxMiddle.setChecked(false);
                        cbxBig.setChecked(false);
                        fontLine1.setBackgroundResource(R.color.setting_font_line_gray);
                        fontLine2.setBackgroundResource(R.color.setting_font_line_gray);
                        // The setting is saved even with a null webview, but mTextSize changes
                        // only when a webview exists.
                        SettingManager.setFontSize(16);
                        if (webview != null) {
                            HtmlUtils.setTextSize(webview, 16);
                            mTextSize = 16;
                        }
                    } else {
                        buttonView.setEnabled(true);
                    }
                }

            });

            cbxMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setEnabled(false);
                        cbxSmall.setChecked(false);
                        cbxBig.setChecked(false);
                        // Middle size marks the first line red and the second grey.
                        fontLine1.setBackgroundResource(R.color.setting_font_line_red);
                        fontLine2.setBackgroundResource(R.color.setting_font_line_gray);
                        SettingManager.setFontSize(19);
                        if (webview != null) {
                            HtmlUtils.setTextSize(webview, 19);
                            mTextSize = 19;
                        }
                    } else {
                        buttonView.setEnabled(true);
                    }
                }

            });

            cbxBig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setEnabled(false);
                        cbxMiddle.setChecked(false);
                        cbxSmall.setChecked(false);
                        // Big size marks both lines red.
                        fontLine1.setBackgroundResource(R.color.setting_font_line_red);
                        fontLine2.setBackgroundResource(R.color.setting_font_line_red);
                        SettingManager.setFontSize(26);
                        if (webview != null) {
                            HtmlUtils.setTextSize(webview, 26);
                            mTextSize = 26;
                        }
                    } else {
                        buttonView.setEnabled(true);
                    }
                }

            });

            // Collecting from the dialog runs the same toggle as the toolbar button.
            cbxCol.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doCollect(cbxCol);
                }

            });
        }
    }

    /**
     * 显示 字体大小对话框
     */
    protected void showSettingDialog() {
        // initSettingDialog must run first, since settingDialog is null until then.
        if (!settingDialog.isShowing()) {
            if (isEverCollected()) {
                if (cbxCol != null) {
                    cbxCol.setImageResource(R.drawable.text_collect_liked);
                }
            } else {
            	if (cbxCol != null) {
            		cbxCol.setImageResource(R.drawable.collect_icon);
            	}
            }
            // Checking a box fires its listener, which saves the size again and applies it to the
            // webview. Sizes other than 16, 19 and 26 leave every box unchecked.
            if (mTextSize == 19) {
            	if(cbxMiddle != null){
                   cbxMiddle.setChecked(true);
            	}
            } else if (mTextSize == 26) {
            	if(cbxBig != null){
                   cbxBig.setChecked(true);
            	}
            } else if (mTextSize == 16) {
            	if( cbxSmall != null){
                   cbxSmall.setChecked(true);
            	}
            }
            settingDialog.show();
        }
    }

    /**
     * 是否已经收藏过
     */
    protected boolean isEverCollected() {
        // Reads the whole collection file on every call, on whichever thread calls it. It matches
        // by item id against the article id, and the first match sets index.
        if (null == detail) {
            return false;
        }
        String path = FileUtils.getCollectFileUrl(LOCAL_COLLECT_NAME);
        ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
        if (CheckUtils.isNoEmptyList(itemList)) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                if (itemList.get(i).getItemid().equals(detail.getArticle().getId())) {
                    index = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only tag 3, the detail request, is handled; object is expected to be a HashMap with
     * DETAIL_JSON, SUVERY_CHOICES and PRAISE entries.
     */
    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            case 3: {
                if (object != null) {
                    String choices = ((String) ((HashMap<String, String>) object).get(SUVERY_CHOICES));
                    String jsonStr = ((String) ((HashMap<String, String>) object).get(DETAIL_JSON));
                    String praiseStr = (String) ((HashMap<String, String>) object).get(PRAISE);
                    boolean haveSubscribed = false;

                    // With empty JSON, detail keeps its earlier value, yet doGetDetailResponse is
                    // still called below with the empty JSON and fresh extras.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        MLog.i("TAG_GET_NEWS_DETAIL=" + jsonStr);
                        MLog.i("TAG_GET_NEWS_DETAIL oldTime=" + PreferenceUtils.getStringPreference("detail_" + mNewsId, "0", DetailActivity.this));

                        try {
                            detail = NewsDetailManager.getInstance().getNewsDetailObj(jsonStr);
                            // Placed before the subscription check; if parsing throws, this call
                            // is skipped, but the one after the block still runs.
                            initCollect();
                            if (detail != null) {
                                String orgid = detail.getArticle().getOrgid();
                                if (SubscribeManager.getInstance().query(orgid)) {
                                    haveSubscribed = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MLog.i("TAG_GET_NEWS_DETAIL newTime=" + PreferenceUtils.getStringPreference("detail_" + mNewsId, "0", DetailActivity.this));
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        if (TextUtils.isEmpty(choices)) {
                            obj.put("survey_id", false);
                        } else {
                            obj.put("survey_id", true);
                        }

                        if (TextUtils.isEmpty(praiseStr)) {
                            obj.put("praise", "");
                        } else {
                            obj.put("praise", praiseStr);
                        }

                        obj.put("org_id", haveSubscribed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    doGetDetailResponse(jsonStr, obj.toString());
                }
                // Runs even for a null result, refreshing the icon from whatever detail currently
                // holds.
                initCollect();
                break;
            }
            default:
                break;
        }
    }

}
