/*
 * Shows one Weibo post, taken from the serialized "weibo" extra of the launching intent, with its
 * text, comment count, picture and any retweeted text and picture. Taps on repost, comment and the
 * comment row open other screens. onCreate builds the auth client and reads the stored token, then
 * calls initlayout and loadData. loadData must run after initlayout, because it uses the views and
 * the FinalBitmap that initlayout sets up. When the token is empty or expired, an action starts
 * authorization with a code (0 comment list, 1 comment, 2 repost); AuthListener passes that code
 * to fetchTokenAsync, which opens the matching screen once it gets a valid token.
 */
package com.gartefen.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activty.mypub.AccessTokenKeeper;
import com.gartefen.activty.mypub.ShareWeiboActivity;
import com.gartefen.activty.mypub.SinaCommentListActivity;
import com.gartefen.activty.mypub.SinaWeiboCommentActivity;
import com.gartefen.activty.mypub.Weibo;
import com.gartefen.activty.mypub.WeiboImageActivity;
import com.gartefen.constants.Constants;
import com.gartefen.entry.WeiboContent;
import com.gartefen.entry.WeiboContentAct;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.ImageLoaderTaskS;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.UIUtils;
import com.ralretra.activity.R;

import net.tsz.afinal.FinalBitmap;

public class WeiboContentActivity extends BaseActivity {
    /**
     * Both are replaced in loadData, and access_token is replaced again whenever fetchTokenAsync
     * stores a new token; the click listeners read the current value.
     */
    private String weiboId,access_token;//微博一些值
    private WeiboContent weiboContent;
    /**
     * Taken from the post in loadData and shown as the text of the comment-count view.
     */
    private int commentCount;
    //界面控件
    private LinearLayout ll_weibo_commentlists;
    private Button bt_back_weibo_content;
    private TextView tv_weibo_content,tv_weibo_commentlists,tv_detail_retweeted_status;
    private ImageView iv_weibo_content_repost,iv_weibo_content_comment,
                      iv_weibo_image,iv_detail_retweeted_status;
    private LinearLayout ll_datail_retweeted_status;

    //分隔业务和界面
    private WeiboContentAct weiboContentAct;
    /**
     * Created in initlayout and used by loadData to load the post picture and the retweet picture
     * into their views.
     */
    private FinalBitmap fb;
    //授权认证
    private WeiboAuth mWeiboAuth;
    private SharedPreferences sina_pref;

    /**
     * Passed through Constants.url before the POST in fetchTokenAsync.
     */
    private static final String OAUTH2_ACCESS_TOKEN_URL =
            "https://open.weibo.cn/oauth2/access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.weibo_content);
            super.onCreate(savedInstanceState);
//允许在主线程中访问网络
            if (Build.VERSION.SDK_INT>9){
                StrictMode.ThreadPolicy policy = new StrictMode
                        .ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            // One auth client, built with these scopes, serves every later bindSinaWeibo call.
            mWeiboAuth = new WeiboAuth(this, Weibo.APP_KEY,
                    Weibo.APP_REDIRECT_URL, "email,direct_messages_read," +
                    "direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write," +
                    "statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write");
            sina_pref = PreferenceManager.getDefaultSharedPreferences(this);
            // Read once here; loadData reads the stored token again, and the listeners check
            // expiry against a fresh read each time.
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
            access_token = accessToken.getToken();
            //获取微博ID
            weiboContentAct = new WeiboContentAct(this);
            initlayout();
            loadData();
    }

    private void initlayout() {
        fb = FinalBitmap.create(this);
        //获取微博内容
        weiboId = weiboContentAct.getWeiboId();
        weiboContent = weiboContentAct.getWeiboContent();
        //获取界面控件
        ll_weibo_commentlists = weiboContentAct.getLl_weibo_commentlists();
        bt_back_weibo_content = weiboContentAct.getBt_back_weibo_content();
        tv_weibo_content = weiboContentAct.getTv_weibo_content();
        iv_weibo_image = weiboContentAct.getIv_weibo_image();
        iv_weibo_content_repost = weiboContentAct.getIv_weibo_content_repost();
        tv_weibo_commentlists = weiboContentAct.getTv_weibo_commentlists();
        iv_weibo_content_comment = weiboContentAct.getIv_weibo_content_comment();
        ll_datail_retweeted_status = weiboContentAct.getLl_datail_retweeted_status();
        tv_detail_retweeted_status = weiboContentAct.getTv_detail_retweeted_status();
        iv_detail_retweeted_status = weiboContentAct.getIv_detail_retweeted_status();
        //监听各个事件
        //微博内容长按复制
        tv_weibo_content.setOnLongClickListener(new View.OnLongClickListener() {

            //复制内容
            String[] items = new String[] { "复制"};

            // Returning false leaves the long press unconsumed, so other long-press handling on
            // the view can still run after the dialog opens.
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(WeiboContentActivity.this).setItems(items, new
                        DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the only dialog item; it puts the displayed text on the
                        // clipboard through android.text.ClipboardManager.
                        switch (which) {
                            case 0:
                                Toast.makeText(WeiboContentActivity.this.getApplicationContext(),
                                        "复制成功", Toast.LENGTH_SHORT).show();
                                ClipboardManager clip = (ClipboardManager) getSystemService(
                                        Context.CLIPBOARD_SERVICE); // 获取剪切板服务
                                clip.setText(tv_weibo_content.getText().toString());// 把字符串设置到剪贴板
                                break;
                        }
                    }
                }).create().show();
                return false;
            }
        });


        //点击退出
        bt_back_weibo_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WeiboContentActivity.this.finish();
            }
        });
        //点击转发
        iv_weibo_content_repost.setOnClickListener(new View.OnClickListener() {
            // The network is checked before the token; an empty or expired token starts
            // authorization with code 2, so the repost screen opens once a token is obtained.
            public void onClick(View v) {
                //检查网络
                if(!CommonUtils.checkNetwork(WeiboContentActivity.this.getApplicationContext())){
                    Toast.makeText(WeiboContentActivity.this.getApplicationContext(), "网络不给力",
                            Toast.LENGTH_SHORT).show();
                }else{
                    //未授权或授权已过期
                    if (access_token.equals("") || System.currentTimeMillis() >=
                            AccessTokenKeeper.readAccessToken(WeiboContentActivity.this)
                                    .getExpiresTime()) {
                        bindSinaWeibo(2);
                        return;
                    }
                    Intent intent = new Intent(WeiboContentActivity.this,
                            ShareWeiboActivity.class);
                    intent.putExtra("weiboId", weiboId);
                    intent.putExtra("access_token", access_token);
                    startActivity(intent);
                }
            }
        });
        //点击评论
        iv_weibo_content_comment.setOnClickListener(new View.OnClickListener() {
            // Same checks as repost, but authorization uses code 1, and the comment screen gets
            // only the "id" extra.
            public void onClick(View v) {
                //检查网络
                if(!CommonUtils.checkNetwork(WeiboContentActivity.this
                        .getApplicationContext())){
                    Toast.makeText(WeiboContentActivity.this.getApplicationContext(),
                            "网络似乎不给力", Toast.LENGTH_SHORT).show();
                }else{
                    //未授权或授权已过期
                    if (access_token.equals("") || System.currentTimeMillis() >=
                            AccessTokenKeeper.readAccessToken(WeiboContentActivity.this)
                                    .getExpiresTime()) {
                        bindSinaWeibo(1);
                        return;
                    }
                    Intent intent = new Intent(WeiboContentActivity.this,
                            SinaWeiboCommentActivity.class);
                    intent.putExtra("id",weiboId);
                    startActivity(intent);
                }
            }
        });

        //点击评论行跳转
        ll_weibo_commentlists.setOnClickListener(new View.OnClickListener() {
            // Here the token is checked before the network; with no network the tap does nothing
            // and shows no message.
            public void onClick(View v) {
                //未授权或授权已过期
                if (access_token.equals("") || System.currentTimeMillis() >=
                        AccessTokenKeeper.readAccessToken(WeiboContentActivity.this)
                                .getExpiresTime()) {
                    bindSinaWeibo(0);
                }else {
                    if(CommonUtils.checkNetwork(WeiboContentActivity.this
                            .getApplicationContext())) {
                        Intent intent = new Intent(WeiboContentActivity.this,
                                SinaCommentListActivity.class);
                        intent.putExtra("id", weiboId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * i is the action code (0 list, 1 comment, 2 repost); it rides on the AuthListener until the
     * token request completes.
     */
    private void bindSinaWeibo(int i) {
        mWeiboAuth.authorize(new AuthListener(i), 0);
    }
    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WeiboAuthListener {
        /**
         * Action code from bindSinaWeibo, handed to fetchTokenAsync once a code arrives.
         */
        private int i;
        public AuthListener(int i){
            this.i = i;
        }
        @Override
        public void onComplete(Bundle values) {
            // A null bundle or an empty "code" ends the flow with a toast, and no token request is
            // sent.
            if (null == values) {
                Toast.makeText(WeiboContentActivity.this, "授权失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String code = values.getString("code");
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(WeiboContentActivity.this, "授权失败", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                //获得Toke
                fetchTokenAsync(code, i);
            }



        }
        @Override
        public void onCancel() {
            Toast.makeText(WeiboContentActivity.this, "授权取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            UIUtils.showToast(WeiboContentActivity.this, "Auth exception : " +
                    e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Exchanges the authorization code for a token with an asynchronous POST carrying the app key
     * and secret, the grant type, the code and the redirect URI. A valid response is saved, copied
     * into access_token, and opens the screen selected by i.
     */
    public void fetchTokenAsync(String authCode, final int i) {

        WeiboParameters requestParams = new WeiboParameters();
        requestParams.put("client_id", Weibo.APP_KEY);
        requestParams.put("client_secret", Weibo.APP_SECRET);

        requestParams.put("grant_type", "authorization_code");
        requestParams.put("code", authCode);
        requestParams.put("redirect_uri", Weibo.APP_REDIRECT_URL);
        AsyncWeiboRunner.requestAsync(Constants.url(OAUTH2_ACCESS_TOKEN_URL), requestParams,
                "POST", new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(response);
                        // A null parse result or an invalid session counts as failure: a toast is
                        // shown and nothing is opened.
                        if (accessToken != null && accessToken.isSessionValid()) {
                            // Saving the token lets later taps pass the expiry check without
                            // authorizing again.
                            AccessTokenKeeper.writeAccessToken(WeiboContentActivity.this, accessToken);
                            access_token = accessToken.getToken();
                            Intent intent = new Intent();
                            // The action code chosen at click time decides the target. Each target
                            // receives the "id" extra; the repost screen reads "weiboId" and "access_token".
                            if(i==0) {
                                intent.setClass(WeiboContentActivity.this, SinaCommentListActivity.class);
                            }else if(1==i) {
                                intent.setClass(WeiboContentActivity.this, SinaWeiboCommentActivity.class);
                            } else if (2 == i){
                                intent.setClass(WeiboContentActivity.this, ShareWeiboActivity.class);
                                intent.putExtra("weiboId", weiboId);
                                intent.putExtra("access_token", access_token);
                            }
                            intent.putExtra("id", weiboId);
                            startActivity(intent);

                        } else {
                            Toast.makeText(WeiboContentActivity.this, "授权失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // A request error only shows a toast; no retry is made.
                        Toast.makeText(WeiboContentActivity.this, "obtain_token_failed",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //根据微博信息呈现界面 weiboContentAct
    private void loadData() {
        //获取微博数据内容
        Intent intent = getIntent();
        // loadData expects the "weibo" extra; the post id sent to other screens comes from its
        // getIdstr().
        weiboContent = (WeiboContent) intent.getSerializableExtra("weibo");
        weiboId = weiboContent.getIdstr();
        access_token = AccessTokenKeeper.readAccessToken(WeiboContentActivity.this)
                .getToken();
        commentCount = weiboContent.getComments_count();
        tv_weibo_content.setText(weiboContent.getText());
        // The count is shown as plain digits, e.g. 12 becomes "12".
        tv_weibo_commentlists.setText(new StringBuilder(String.valueOf(commentCount)).toString());
        final String original_pic = weiboContent.getOriginal_pic();
        //第一次加载获取数据
        if(CommonUtils.checkNetwork(this.getApplicationContext())){
            // A post without a picture has an empty URL, as the retweet fields do.
            if (!CommonUtils.isStrBlank(original_pic)) {
                // The picture is loaded only when the network is available; offline, neither
                // branch runs and the view keeps its layout visibility.
                fb.display(iv_weibo_image,original_pic);
                iv_weibo_image.setVisibility(View.VISIBLE);
            }else {
                iv_weibo_image.setVisibility(View.GONE);
            }

        }
        //微博内转发内容
        if (!CommonUtils.isStrBlank(weiboContent.getRetweeted_status_content())) {
            // The retweet line is "author: content", e.g. author "A" and content "B" give "A: B";
            // a blank author is replaced by a fixed name.
            String status_author = weiboContent.getRetweeted_status_screen_name();
            if(CommonUtils.isStrBlank(weiboContent.getRetweeted_status_screen_name()))
                status_author = "中国致公党";
            String status_content = status_author + ": " +
                    weiboContent.getRetweeted_status_content();
            // The retweet block is shown only when the retweet text is not blank; otherwise its
            // layout visibility is left as it is.
            ll_datail_retweeted_status.setVisibility(View.VISIBLE);
            tv_detail_retweeted_status.setText(status_content);
        }
        //微博内转发图片
        final String retweeted_status_original_pic = weiboContent.getRetweeted_status_original_pic();
        // A non-blank retweet picture URL is displayed, and tapping the picture opens
        // WeiboImageActivity with that URL in the "url" extra.
        if(!CommonUtils.isStrBlank(retweeted_status_original_pic)) {
            fb.display(iv_detail_retweeted_status,retweeted_status_original_pic);
            iv_detail_retweeted_status.setVisibility(View.VISIBLE);
            iv_detail_retweeted_status.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(WeiboContentActivity.this,
                            WeiboImageActivity.class);
                    intent.putExtra("url", retweeted_status_original_pic);
                    startActivity(intent);
                }
            });
        }else {
            iv_detail_retweeted_status.setVisibility(View.GONE);
        }
    }

    /**
     * On message 2000, sets the post text again and loads the thumbnail into the retweet image
     * view at screen width; other message codes do nothing.
     */
    public class MyHandler extends Handler {
        public MyHandler() {
        };

        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    tv_weibo_content.setText(weiboContent.getText());
                    //从网络中获取图片
                    final String thumbnail_pic = weiboContent.getThumbnail_pic();
                    // Only null skips the load; an empty string is still passed to the loader.
                    if (thumbnail_pic != null) {
                        new ImageLoaderTaskS(WeiboContentActivity.this).loadDrawable(
                                thumbnail_pic, CommonUtils.getScreenWidth(WeiboContentActivity.this),
                                new ImageLoaderTaskS.ImageLoaderCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageDrawable, int width, int height) {
                                        // The loaded bitmap goes into the retweet image view,
                                        // which is then made visible.
                                        iv_detail_retweeted_status.setImageBitmap(imageDrawable);
                                        //显示图片
                                        WeiboContentActivity.this.iv_detail_retweeted_status.setVisibility(View.VISIBLE);
                                    }
                                }, true);
                    }
                default:     break;
            }
        }
    }
}
