/*
 * Shows one image full-screen with an optional caption. onCreate reads the url and text extras and
 * places a WebImageView inside webImageViewLayout. A single tap on the image goes through
 * SingleClickListener to singleClick, which toggles the top bar with enter and exit animations.
 * singleClick then calls setContent to toggle the caption panel, which stays hidden whenever the
 * caption is empty. onDestroy releases the image view.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.widget.WebImageView;
import com.gartefen.utils.AnimationUtil;
import com.ralretra.activity.R;

public class BigImageActivity extends MActivity  {

    // 图片地址
    public static final String URL = "url";
    // 简介
    public static final String TEXT = "text";

    /**
     * This field is static, so all instances share it. Each onCreate overwrites it, and onDestroy
     * clears it only when an image view had been created.
     */
    private static String mSummary;

    private TextView tv_content;
    /**
     * Held per activity instance; onDestroy releases it and sets it to null.
     */
    private WebImageView webImageView;
    private RelativeLayout webImageViewLayout;
    private Context context;
    private LinearLayout layout_bottom;
    private RelativeLayout layout_top;
    private ImageView iv_back;

    private SingleClickListener singleClickListener;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        context = this;
        String url = getIntent().getStringExtra(URL);
        mSummary = getIntent().getStringExtra(TEXT);
        loadImage(url);
    }
    
    private void initViews(){
    	hideTitleView();
        hideNextBtn();
        setTitle(R.string.text_setting_about);
    	webImageViewLayout = (RelativeLayout) findViewById(R.id.webImageViewLayout);
    	tv_content=(TextView) findViewById(R.id.tv_content);
    	layout_top=(RelativeLayout) findViewById(R.id.top_layout);
    	layout_bottom=(LinearLayout) findViewById(R.id.content_layout);
    	iv_back=(ImageView) findViewById(R.id.back);
    	// Sets the window to full width and content height, then applies the change through
    	// onWindowAttributesChanged.
    	WindowManager.LayoutParams windowLp = getWindow().getAttributes(); 
    	windowLp.width  = WindowManager.LayoutParams.MATCH_PARENT;
    	windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;       
    	onWindowAttributesChanged(windowLp);
    	// Both panels start hidden, so the first tap reveals them.
    	layout_top.setVisibility(View.INVISIBLE);
    	layout_bottom.setVisibility(View.INVISIBLE);
    	iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    }
    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.layout_big_image, null);
    }

	

    @Override
    protected void back() {
        finish();
        overridePendingTransition(R.anim.unhold, R.anim.unfade);
    }

    @Override
    protected void next() {
    }
    
    /**
     * The WebImageView is built once per instance with the URL given at that moment, and later
     * calls reuse it. Clearing the layout before adding the view keeps exactly one child inside
     * it.
     */
    private void loadImage(String url){
    	if(webImageView==null){
    		singleClickListener = new SingleClickListener();
    		webImageView = new WebImageView(context,url,singleClickListener);
    	}
    	webImageView.loadImage();
    	webImageViewLayout.removeAllViews();
    	webImageViewLayout.addView(webImageView,RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
    }
    
    private class SingleClickListener implements WebImageView.WebImageViewTouchListener{
		@Override
		public void onSingleTap(View v,float x,float y) {
			singleClick();
		}
    }
    /**
     * Each panel is toggled by its own isShown state. When hiding, the exit animation starts
     * before the view becomes INVISIBLE. When showing, the view is made VISIBLE before the enter
     * animation starts.
     */
    private void singleClick(){
		
		if(layout_top.isShown()){
				AnimationUtil.startAnimation(context, layout_top,R.anim.panel_top_exit);
				layout_top.setVisibility(View.INVISIBLE);
		}else{
				layout_top.setVisibility(View.VISIBLE);
				AnimationUtil.startAnimation(context, layout_top,R.anim.panel_top_enter);
		}
		setContent(mSummary);
	}
	
	/**
	 * A null or empty summary always hides the bottom panel. Otherwise the panel toggles, and the
	 * text is set only on the way in.
	 */
	private void setContent(String summary){
		if(TextUtils.isEmpty(summary)){
			layout_bottom.setVisibility(View.INVISIBLE);
		}else{
			if(layout_bottom.isShown()){
				AnimationUtil.startAnimation(context, layout_bottom,R.anim.panel_buttom_exit);
				layout_bottom.setVisibility(View.INVISIBLE);
			}else{
				tv_content.setText(summary);
				AnimationUtil.startAnimation(context, layout_bottom,R.anim.panel_buttom_enter);
				layout_bottom.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view only if loadImage created it, then drops the reference.
		if(webImageView!=null){
			webImageView.releaseResource();
			webImageView = null;
			mSummary = null;
		}
	}
}
