/*
 * Builds a screen frame: a shared title bar with back and next buttons, a center area and an
 * optional bottom area, which subclasses fill by returning views from getCenterView and
 * getBottomView. onCreate sets the frame layout, installs a fling detector and then runs initView,
 * which looks up the frame widgets before it asks the subclass for its views. Clicks on the two
 * title buttons go to back() and next(), and horizontal flings go to leftScroll() and
 * rightScroll(). The remaining helpers restyle, show or hide parts of the frame, and they need
 * onCreate to have run first.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

public abstract class UIBaseActivity extends BaseActivity {
	protected LayoutInflater inflater;
	protected Button btn_back, btn_next;
	protected LinearLayout layout_center;
	protected RelativeLayout layout_bottom;
	protected View emptyView;
	private View centerView, bottomView;
	protected LinearLayout.LayoutParams layoutParams;
	protected RelativeLayout relativeProgress, layout_title;
	protected TextView tvProgressMessage, tv_title;
	
	Context mContext;
	private GestureDetector gestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_title);
		mContext = this;
		// A mostly horizontal fling of more than 100 px calls leftScroll (towards the left) or
		// rightScroll (towards the right).
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Either event may be null; returning false then leaves the fling unhandled
				// instead of failing on the subtraction.
				if (e1 == null || e2 == null)
					return false;
				int numY = (int) Math.abs(e1.getY() - e2.getY());
				// The sign is kept on purpose. A start x of 300 and an end x of 150 give 150,
				// which is more than 100, and with a vertical drift of 40 this counts as a left
				// fling. An end x of 450 gives -150 and a right fling.
				int numX = (int) (e1.getX() - e2.getX());
				if (Math.abs(numX) > 100 && Math.abs(numX) > numY) {
					if (numX > 0)
						leftScroll();
					else
						rightScroll();
					return true;
				}
				return false;
			}
		});
		// Runs after setContentView, so the frame widgets exist when initView looks them up.
		initView();
	}
	
	/**
	 * 初始化View
	 */
	public void initView() {
		inflater = LayoutInflater.from(this);
		initMainView();
	}
	
	protected abstract View getCenterView();

	/**
	 * 设置底部内容
	 * 
	 * @return
	 */
	protected abstract View getBottomView();

	/**
	 * 设置标题下方的内容
	 */
	public void initMainView() {
		emptyView = inflater.inflate(R.layout.empty_layout, null);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		layout_center = (LinearLayout) findViewById(R.id.layout_center);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The subclass hooks run only after inflater and the frame widgets are set, so they can
		// inflate their own layouts.
		centerView = getCenterView();
		bottomView = getBottomView();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		if (centerView != null)
			layout_center.addView(centerView, layoutParams);
		if (bottomView != null)
			layout_bottom.addView(bottomView, layoutParams);
		else
			layout_bottom.setVisibility(View.GONE);
		btn_back.setOnClickListener(listener);
		btn_next.setOnClickListener(listener);
	}
	
	protected abstract void back();

	protected abstract void next();

	protected abstract void leftScroll();

	protected abstract void rightScroll();

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both title buttons share this listener and are told apart by id; any other id does
			// nothing.
			int id = v.getId();
			switch (id) {
			case R.id.btn_back:
				back();
				break;
			case R.id.btn_next:
				next();
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 获得layout_center区域的高度
	 * 
	 * @return
	 */
	protected int getLayoutCenterHeight() {
		// Reads the laid-out height, so it is 0 until a layout pass has run.
		return layout_center.getHeight();
	}

	protected void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}
	
	protected void setTitleBackground(int resid) {
		layout_title.setBackgroundResource(resid);
	}
	
	protected void hideTitleView() {
		layout_title.setVisibility(View.GONE);
	}
	
	protected void showTitleView() {
		layout_title.setVisibility(View.VISIBLE);
	}
	
	protected void setBackBtnText(String backText) {
		btn_back.setText(backText);
	}

	protected void setBackBtnText(int backTextId) {
		btn_back.setText(backTextId);
	}

	protected void setNextBtnTextPaddingLeft(int paddingLeft) {
		// Replaces only the left padding and keeps the other three sides; the method below does
		// the same for the right side.
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(),
				btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}

	protected void setNextBtnTextPaddingRight(int paddingRight) {
		btn_next.setPadding(btn_next.getPaddingLeft(), btn_next
				.getPaddingTop(), paddingRight, btn_next.getPaddingBottom());
	}

	protected void setNextBtnText(String nextText) {
		btn_next.setText(nextText);
	}

	protected void setNextBtnText(int nextTextId) {
		btn_next.setText(nextTextId);
	}

	protected void setNextBtnTextColor(int resId) {
		// Expects a color resource id, not a color value; it is resolved through the resources.
		btn_next.setTextColor(getResources().getColor(resId));
	}
	
	protected void setNextBtnTextStyle(int resId) {
		btn_next.setTextAppearance(getApplicationContext(), resId);
	}
	
	protected void controlTitle() {
		// Window features must be requested before content is set, and onCreate here sets the
		// content. A subclass must therefore call this before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	protected void hideBackBtn() {
		// INVISIBLE keeps the button's space in the title bar, while the _gone variants free it.
		btn_back.setVisibility(View.INVISIBLE);
	}

	protected void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}
	
	protected void hideBackBtn_gone() {
		btn_back.setVisibility(View.GONE);
	}

	protected void hideNextBtn() {
		btn_next.setVisibility(View.INVISIBLE);
	}

	protected void hideNextBtn_gone() {
		btn_next.setVisibility(View.GONE);
	}

	public void showNextBtn() {
		btn_next.setVisibility(View.VISIBLE);
	}

	protected void changeBackImage(int imageId) {
		btn_back.setBackgroundResource(imageId);
	}

	protected void changeNextImage(int imageId) {
		btn_next.setBackgroundResource(imageId);
	}

	private int limit = 6;

	public void initPopWindow() {
		// Replaces the shared listener on the next button with one that does nothing, so next() is
		// no longer called from that button.
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

	}

	public void setTitle(String title) {
		// Both overloads write into the title bar's own text view, not the window title, and make
		// it visible.
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setTitle(int title) {
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The views get the event first. The detector then sees every event, including ones a
		// child consumed, and false is returned whatever happened.
		super.dispatchTouchEvent(ev);
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return false;
	}
	
	public void showProgress(String msg) {
		// A null or empty message hides the message line, but the progress panel is still shown;
		// showProgress() relies on this by passing "".
		if (CheckUtils.isNoEmptyStr(msg)) {
			tvProgressMessage.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(msg);
		} else {
			tvProgressMessage.setVisibility(View.GONE);
		}
		relativeProgress.setVisibility(View.VISIBLE);
	}
	
	public void showProgress() {
		showProgress("");
	}
	
	public void hideProgress() {
		relativeProgress.setVisibility(View.GONE);
	}
}
