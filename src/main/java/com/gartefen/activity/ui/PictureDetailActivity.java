/*
 * Shows an article's pictures as a swipeable pager, with a page counter, caption, summary, comment
 * count and buttons to save, share or collect the current picture. onShow only records the start
 * index, and the views are bound later in initView, once doGetDetailResponse has parsed the detail
 * JSON into detail. The pager adapter's setPrimaryItem keeps the counter, texts and mCurrentPos in
 * step with the visible page. downloadImage reads mCurrentPos and hands that picture's URL to
 * ImageSaveTask, which copies the cached image into the camera directory off the main thread. A
 * single tap on an image calls singleClick, which slides the top, bottom and content overlays in
 * or out.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.fragment.PictureDetailFragment;
import com.gartefen.activity.widget.WebImageView;
import com.gartefen.base.FileCache;
import com.gartefen.base.ImageCache;
import com.gartefen.common.ZoomOutPageTransformer;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpBot;
import com.gartefen.http.IBindData;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.CompatUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.IntentUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.StreamUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class PictureDetailActivity extends DetailActivity implements
        WebImageView.WebImageViewTouchListener, DetailActivity.onCollectFinishListener,
        View.OnClickListener, IBindData {

    /**
     * Intent extra key holding the index of the first picture to show; onShow falls back to 0 when
     * the extra is missing.
     */
    public static final String START_POSITION = "start_position";

    private WebImageViewAdapter webImageViewAdapter;
    private ViewPager imageListViewPager;
    /**
     * Set together with mCurrentPos in setPrimaryItem; only mCurrentPos is read elsewhere, by
     * downloadImage.
     */
    private int currentPosition = 0;
    private String currentImageUrl;
    /**
     * Caption used in setPrimaryItem when a media item's own title is empty.
     */
    private String defaultTitle = "";
    private String commentNum = "";
    private int startPosition = 0;
    private PictureDetailFragment currentFragment;
    private ImageView mShareView, mDownView, mCollectView;
    private TextView mCountView;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mCommentNum;
    private RelativeLayout mTopLayout, mButtomLayout, mCommentEditLayout;
    private LinearLayout mContentLayout;
    private int mCurrentPos;
    /**
     * Passed to setOffscreenPageLimit, so up to four pages on each side of the current one stay
     * alive: nine fragments at most.
     */
    private int OFF_SCREEN_PAGE_LIMIT = 4;

    @Override
    protected void back() {

    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        // The back button in this layout is wired here and again in initView; both routes reach
        // the R.id.back case of onClick, which finishes the activity.
        View centerView = inflater.inflate(R.layout.layout_picture_detail,
                null);

        ImageView back = (ImageView) centerView.findViewById(R.id.back);
        back.setOnClickListener(this);
        return centerView;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void onShow(Bundle savedInstanceState) {
        // Views are not looked up here because the detail has not arrived yet; initView does that
        // when doGetDetailResponse succeeds.
        startPosition = getIntent().getIntExtra(START_POSITION, 0);
        hideTitleView();
        setOnCollectFinishListener(this);
    }

    /**
     * Runs on each parsed detail response, so it must tolerate repeat calls: views are re-found
     * and listeners re-set each time.
     */
    private void initView() {
        mDownView = (ImageView) findViewById(R.id.down);
        mShareView = (ImageView) findViewById(R.id.text_comment_share);
        mCollectView = (ImageView) findViewById(R.id.like);
        // Starting icon comes from isEverCollected; later changes arrive through onCollectFinish,
        // which uses the same two drawables.
        if(isEverCollected()){
        	mCollectView.setImageResource(R.drawable.listen_saved);
        }else{
        	mCollectView.setImageResource(R.drawable.listen_save);
        }
        mCountView = (TextView) findViewById(R.id.count);
        mTitleView = (TextView) findViewById(R.id.title);
        mContentView = (TextView) findViewById(R.id.content);
        mCommentNum = (TextView) findViewById(R.id.good_num);
        imageListViewPager = (ViewPager) findViewById(R.id.image_list);
        imageListViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        FragmentManager fm = getSupportFragmentManager();

        // The first call builds the adapter and jumps to startPosition without animation. Later
        // calls only swap in the new detail, so the pager keeps its page and startPosition is not
        // applied again.
        if (webImageViewAdapter == null) {
            webImageViewAdapter = new WebImageViewAdapter(fm, detail);
            imageListViewPager.setPageMargin(10);
            imageListViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
            imageListViewPager.setAdapter(webImageViewAdapter);
            imageListViewPager.setCurrentItem(startPosition, false);
        } else {
            webImageViewAdapter.setNewsDetail(detail);
        }


        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mButtomLayout = (RelativeLayout) findViewById(R.id.buttom_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mCommentEditLayout = (RelativeLayout) findViewById(R.id.comment_edit_layout);
        mDownView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mCollectView.setOnClickListener(this);
        mCommentEditLayout.setOnClickListener(this);
        mCommentNum.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        commentNum = EnityUtils.getCommentCount(detail);
        mCommentNum.setText(commentNum + "");
    }

    /**
     * Each overlay is toggled on its own current visibility. The top bar hides by sliding up its
     * full height (0 to -1.0) and shows by sliding down from -0.7 of its height, both over 250 ms
     * at constant speed.
     */
    public void singleClick() {
        if (mTopLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation headAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            headAnimation.setInterpolator(new LinearInterpolator());
            headAnimation.setDuration(250);
            // Keeps the top bar at the animation's end offset after the 250 ms run.
            headAnimation.setFillAfter(true);
            mTopLayout.startAnimation(headAnimation);
            mTopLayout.setVisibility(View.INVISIBLE);
        } else {
            TranslateAnimation headAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.7f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            headAnimation.setInterpolator(new LinearInterpolator());
            headAnimation.setDuration(250);
            headAnimation.setFillAfter(true);
            mTopLayout.startAnimation(headAnimation);
            mTopLayout.setVisibility(View.VISIBLE);

        }
        // The bottom bar and content panel use the shared panel_buttom_exit and panel_buttom_enter
        // XML animations rather than a built TranslateAnimation.
        if (mButtomLayout.getVisibility() == View.VISIBLE) {
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.panel_buttom_exit));
            mButtomLayout.setVisibility(View.INVISIBLE);

        } else {
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.panel_buttom_enter));
            mButtomLayout.setVisibility(View.VISIBLE);
        }
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.panel_buttom_exit));
            mContentLayout.setVisibility(View.INVISIBLE);

        } else {
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.panel_buttom_enter));
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.down:
                downloadImage();
                break;
            case R.id.like:
                doCollect(null);
                break;
            case R.id.tv_comment:
                MLog.i("tv_comment");
                // Opening the comment list needs the loaded detail; before the response arrives
                // these taps do nothing.
                if (detail != null) {
                    jumpToCommentAct(mNewsId);
                }
                break;
            case R.id.comment_edit_layout:
                if (detail != null) {
                    // The edit row stays disabled until onActivityResult re-enables it, so
                    // repeated taps cannot open several editors; 10001 is the request code checked
                    // there.
                    mCommentEditLayout.setEnabled(false);
                    startActivityForResult(
                            new Intent(getApplicationContext(),
                                    CommentEditActivity.class).putExtra(
                                    "comment_id", detail.getArticle().getId()),
                            10001);
                }
                break;
            case R.id.good_num:
                if (detail != null) {
                    jumpToCommentAct(mNewsId);
                }
                break;
            case R.id.text_comment_share:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled for every result, cancelled ones included, before the request code is
        // checked.
        mCommentEditLayout.setEnabled(true);
        // Only result code 1001 for request 10001 sends a comment; the editor's comment_id,
        // content and tagid extras are passed on unchanged.
        if (requestCode == 10001
                && resultCode == 1001) {
            upLoadCommentContent(data.getStringExtra("comment_id"),
                    data.getStringExtra("content"),
                    data.getStringExtra("tagid"));
        }
    }

    private void downloadImage() {
        // mCurrentPos follows the page last made primary in setPrimaryItem, so this saves the
        // picture the user is looking at, with notification on.
        if (detail.getArticle().getMedias().get(mCurrentPos) != null) {
            CompatUtils.executeAsyncTask(
                    new ImageSaveTask(PictureDetailActivity.this, true),
                    detail.getArticle().getMedias().get(mCurrentPos)
                            .getSource_url());

        }
    }

    private boolean isDownload(String url) {
        return false;
    }

    /**
     * Holds the activity only weakly, so a running save does not keep a closed screen in memory.
     * Each step checks get() for null and skips the view work when the activity is gone.
     */
    class ImageSaveTask extends AsyncTask<String, Integer, String> {

        Dialog progressDialog;

        private WeakReference<PictureDetailActivity> xActivityWeakReference;
        /**
         * When true, a progress dialog is shown during the save and a success or failure message
         * afterwards.
         */
        boolean isNotify;


        public ImageSaveTask(PictureDetailActivity activity, boolean isNotify) {
            xActivityWeakReference = new WeakReference<PictureDetailActivity>(
                    activity);
            this.isNotify = isNotify;
        }

        @Override
        protected void onPreExecute() {
            PictureDetailActivity xgImageViewActivity = xActivityWeakReference
                    .get();
            if (xgImageViewActivity != null) {
                // Disabled so a second save cannot start while one is running; onPostExecute makes
                // it clickable again.
                xgImageViewActivity.mDownView.setClickable(false);
                if (isNotify)
                    showDefaultDialog(mContext.getString(R.string.picture_saving));
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The name comes from the current time in milliseconds, so successive saves get
            // separate files unless they land in the same millisecond.
            String filename = System.currentTimeMillis() + ".jpg";
            String path = FileCache.getSystemCameraDirectory();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path, filename);
            // A download is only tried while the network is connected. Either way the cached copy
            // under params[0] is used.
            if (CommonUtils.isNetworkConnected()) {
                HttpBot.getInstance().downloadImage(
                        params[0]);
            }
            // The saved picture is always copied from the image cache entry for the URL, whether
            // or not a fresh download ran. A missing or zero-length cache file is skipped, which
            // leaves the target absent.
            File file_tmp = ImageCache.getInstance().getFileForKey(params[0]);
            if (file_tmp.exists() && file_tmp.length() > 0) {
                StreamUtils.copyFileToAimFile(file_tmp, file);
            }
            // Success is judged only by the target file existing; it is then registered with the
            // gallery through galleryAddPic.
            if (file.exists()) {
                PictureDetailActivity xActivity = xActivityWeakReference.get();
                if (xActivity != null) {

                    IntentUtils.galleryAddPic(xActivity, Uri.fromFile(file));
                }
            } else {
                // A null result tells onPostExecute that the save failed; on success the directory
                // path is returned instead.
                path = null;
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            PictureDetailActivity xActivity = xActivityWeakReference.get();
            if (xActivity != null) {
                // The dialog is dismissed on both outcomes before any message is shown.
                dismissDefaultDialog();
                if (path == null) {
                    if (isNotify) {
                        IntentUtils.displayMsg(
                                mContext.getString(R.string.picture_save_fail),
                                xActivity);
                    }

                } else {
                    if (isNotify) {
                        IntentUtils.displayMsg(
                                mContext.getString(R.string.picture_save_success),
                                xActivity);
                    }
                }
                xActivity.mDownView.setClickable(true);
            }
        }


    }

    @Override
    public void onSingleTap(View view, float x, float y) {
        singleClick();
    }

    /**
     * Builds one PictureDetailFragment per media item of the current detail, and reports the
     * current page back into the activity's fields and views.
     */
    class WebImageViewAdapter extends FragmentPagerAdapter {
        private NewsDetail newsDetail;

        public WebImageViewAdapter(FragmentManager fm, NewsDetail newsDetail) {
            super(fm);
            this.newsDetail = newsDetail;
        }

        /**
         * Replaces the data and asks the pager to refresh its count and pages.
         */
        public void setNewsDetail(NewsDetail newsDetail) {
            this.newsDetail = newsDetail;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            MLog.i("PictureDetailActivity getItem position=" + position);
            PictureDetailFragment fragment = new PictureDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("image_url", newsDetail.getArticle().getMedias()
                    .get(position).getSource_url());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // The pager calls this when a page becomes current, and may call it again for the same
            // page. All media fields are null-checked first, so a detail without pictures leaves
            // the views unchanged.
            super.setPrimaryItem(container, position, object);
            if (object instanceof PictureDetailFragment && newsDetail != null
                    && newsDetail.getArticle() != null
                    && newsDetail.getArticle().getMedias() != null) {
                currentPosition = position;
                currentImageUrl = newsDetail.getArticle().getMedias()
                        .get(position).getSource_url();
                currentFragment = (PictureDetailFragment) object;
                // The counter is 1-based: position 2 of 5 pictures shows "3 / 5".
                mCountView.setText((currentPosition + 1) + " / "
                        + newsDetail.getArticle().getMedias().size());
                // Falls back to defaultTitle when the media title is empty.
                if (CheckUtils.isEmptyStr(newsDetail.getArticle().getMedias()
                        .get(position).getTitle())) {
                    mTitleView.setText(defaultTitle);
                } else {
                    mTitleView.setText(newsDetail.getArticle().getMedias()
                            .get(position).getTitle());
                }
                mContentView.setText(newsDetail.getArticle().getMedias()
                        .get(position).getSummary());
                mCurrentPos = position;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 until a detail with an article and a media list is set, so the pager stays
            // empty before data arrives.
            return newsDetail != null && newsDetail.getArticle() != null
                    && newsDetail.getArticle().getMedias() != null ? newsDetail
                    .getArticle().getMedias().size() : 0;
        }


    }

    @Override
    public void onCollectFinish(boolean isCollected) {
        MLog.i("onCollectFinish isCollected=" + isCollected);
        if (isCollected) {
            mCollectView.setImageResource(R.drawable.listen_saved);
        } else {
            mCollectView.setImageResource(R.drawable.listen_save);
        }
    }

    @Override
    public void doSubscribeResponse(String flag, Result ret) {

    }

    @Override
    public void doGetDetailResponse(String json, String suveryChoices) {
        // A null response is ignored. If parsing throws, the exception is only printed, detail
        // keeps its previous value, and initView still runs.
        if (json != null) {

            try {
                detail = NewsDetailManager.getInstance().getNewsDetailObj(
                        json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();// 初始化
        }

    }
}
