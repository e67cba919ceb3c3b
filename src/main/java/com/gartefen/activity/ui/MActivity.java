/*
 * Base class that gives every screen the shared m_title layout. That layout has a title bar with
 * back, next, share and font-size controls, a centre area, an optional bottom area and a progress
 * overlay. onCreate sets the layout, registers the activity with App and runs initMainView.
 * initMainView looks up the shared views and then asks the subclass for its centre and bottom
 * views through getCenterView and getBottomView. Taps on the back and next areas go to the
 * abstract back and next methods, and the other helpers show, hide or restyle parts of the shared
 * layout once initMainView has run.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.base.App;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

/**
 * 所有activity的父类
 *
 */
public abstract class MActivity extends BaseActivity {
	protected Button btn_back;
	protected ImageView btn_next, btn_share;
	protected LayoutInflater inflater;
	protected LinearLayout layout_center;
	protected TextView tv_title;
	private View centerView, bottomView;
	protected LinearLayout.LayoutParams layoutParams;
	protected RelativeLayout layout_bottom, layout_title;
	protected LinearLayout next_layout;
	protected RelativeLayout back_layout;
	Context mContext;
	FrameLayout fullScreenLayout;
	protected ImageView iv_font_size; // 调整字体大小按钮
	protected RelativeLayout progress_layout;
	protected TextView progress_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initBaseView, or none of the findViewById lookups in
		// initMainView would find the shared views.
		setContentView(R.layout.m_title);
		// Assigned before initBaseView because subclass getCenterView implementations can use
		// mContext while building their views.
		mContext = this;
		App.getInstance().addActivity(this);
		initBaseView();


	}



	public void initBaseView() {
		// Set before initMainView because subclasses inflate their centre views with this
		// inflater.
		inflater = LayoutInflater.from(this);
		initMainView();
	}

	public void initMainView() {
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (ImageView) findViewById(R.id.btn_next_collect);
		btn_share = (ImageView) findViewById(R.id.btn_next_share);
		layout_center = (LinearLayout) findViewById(R.id.layout_center);
		iv_font_size = (ImageView) findViewById(R.id.iv_font_size);
		fullScreenLayout=(FrameLayout) findViewById(R.id.video_fullView);
		back_layout=(RelativeLayout)findViewById(R.id.back_layout);
		next_layout=(LinearLayout)findViewById(R.id.next_layout);
		progress_layout=(RelativeLayout)findViewById(R.id.progress_layout);
		progress_msg=(TextView)findViewById(R.id.progress_msg);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);

		// Assigned before getCenterView runs, so a subclass can replace tv_title with a view of
		// its own.
		tv_title = (TextView) findViewById(R.id.tv_title);

		// These hooks run inside super.onCreate, before the rest of the subclass's onCreate.
		// Fields a subclass assigns here are ready for its later code, but fields that code sets
		// are not yet available to the hooks.
		centerView = getCenterView();
		bottomView = getBottomView();

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// A null centre view leaves the centre area empty.
		if (centerView != null)
			layout_center.addView(centerView, layoutParams);

		// A null bottom view hides the bottom area; showBottomView can reveal it again.
		if (bottomView != null)
			layout_bottom.addView(bottomView, layoutParams);
		else
			layout_bottom.setVisibility(View.GONE);

		// The listener field is initialised when the object is built, so it is already non-null
		// here; only the back_layout and next_layout ids are dispatched by it.
		back_layout.setOnClickListener(listener);
		next_layout.setOnClickListener(listener);

		iv_font_size.setOnClickListener(listener);

		btn_share.setOnClickListener(listener);

	}


	/**
	 * 显示底部
	 */
	protected void showBottomView() {
		layout_bottom.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called when next_layout is tapped.
	 */
	protected abstract void next();

	/**
	 * 返回内容视图的高度
	 *
	 * @return
	 */
	protected int getLayoutCenterHeight() {
		// Before the first layout pass this returns 0, as View.getHeight does for views that have
		// not been laid out.
		return layout_center.getHeight();
	}

	/**
	 * Shared by the back, next, font-size and share views; it chooses the action from the tapped
	 * view's id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_layout:
				back();
				break;

			case R.id.next_layout:
				next();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Called when back_layout is tapped; each subclass decides how to close.
	 */
	protected abstract void back();

	protected void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}

	protected void setTitleBackground(int resid) {
		layout_title.setBackgroundResource(resid);
	}

	// 隐藏标题栏
	protected void hideTitleView() {
		layout_title.setVisibility(View.GONE);
	}

	// 显示标题栏
	protected void showTitleView() {
		layout_title.setVisibility(View.VISIBLE);
	}

	// 隐藏底部布局
	protected void hideBottomView() {
		layout_bottom.setVisibility(View.GONE);
	}

	protected abstract View getBottomView();

	protected abstract View getCenterView();

	/**
	 * 设置返回按钮文字
	 */
	protected void setBackBtnText(String backText) {
		btn_back.setText(backText);
	}

	protected void setBackBtnText(int backTextId) {
		btn_back.setText(backTextId);
	}

	protected void setNextBtnTextPaddingLeft(int paddingLeft) {
		// Only the left padding changes; the other three sides keep their current values.
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(),
				btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}

	protected void setNextBtnTextPaddingRight(int paddingRight) {
		btn_next.setPadding(btn_next.getPaddingLeft(),
				btn_next.getPaddingTop(), paddingRight,
				btn_next.getPaddingBottom());
	}

	/**
	 * 设置收藏和分享的图片
	 */
	protected void setNextBtnImageResource(int resId) {
		// Sets the image content, while changeNextImage sets the background, so the two can be
		// combined.
		btn_next.setImageResource(resId);
	}

	/**
	 * 不显示应用程序名称
	 *
	 */
	protected void controlTitle()

	{
		// Android only accepts window features before content is set, and onCreate here already
		// calls setContentView, so this must run before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 隐藏返回按钮
	 *
	 */
	protected void hideBackBtn() {
		// INVISIBLE keeps the button's space in the layout, whereas hideBackBtn_gone removes it.
		btn_back.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示返回按钮
	 *
	 */
	protected void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏返回按钮
	 *
	 */
	protected void hideBackBtn_gone() {
		btn_back.setVisibility(View.GONE);
	}

	/**
	 * 隐藏右边按钮
	 */
	protected void hideNextBtn() {
		btn_next.setVisibility(View.INVISIBLE);
	}

	/**
	 * 隐藏右边按钮
	 */
	protected void hideNextBtn_gone() {
		btn_next.setVisibility(View.GONE);
	}

	/**
	 * 显示右边按钮
	 */
	public void showNextBtn() {
		btn_next.setVisibility(View.VISIBLE);
	}

	/**
	 * 修改返回按钮上的图片
	 *
	 *
	 */
	protected void changeBackImage(int imageId) {
		btn_back.setBackgroundResource(imageId);
	}

	/**
	 * 修改最右面按钮上的图片
	 *
	 * @param imageId
	 */
	protected void changeNextImage(int imageId) {
		btn_next.setBackgroundResource(imageId);
	}

	public void initPopWindow() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}



	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		// Forces the title visible each time, since the title view may start hidden.
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int title) {
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	public void showProgress(String msg){
		// The message row is shown only when CheckUtils accepts msg as non-empty; the overlay
		// itself is shown in either case.
		if(CheckUtils.isNoEmptyStr(msg)){
			progress_msg.setVisibility(View.VISIBLE);
			progress_msg.setText(msg);
		} else {
			progress_msg.setVisibility(View.GONE);
		}
		progress_layout.setVisibility(View.VISIBLE);
	}

	public void showProgress(){
		// Passes an empty message, so whether the message row shows is left to the check in
		// showProgress(String).
		showProgress("");
	}
	public void hideProgress(){
		progress_layout.setVisibility(View.GONE);
	}

	public void setFullScreen(boolean isFullScreen) {
		// Only the title bar is toggled; the bottom area and window flags are left as they are.
		if(isFullScreen){
			layout_title.setVisibility(View.GONE);
		}
		else{
			layout_title.setVisibility(View.VISIBLE);
		}

	}
}
