/*
 * Moves its content view up or down under the finger and turns those pulls into refresh and
 * load-more requests. dispatchTouchEvent tracks the finger and stores the offset in pullDownY or
 * pullUpY, and onLayout places the head, content and bar from that offset. A small state machine
 * in changeState drives the hints, arrows and spinners. On release, the listener's onRefresh or
 * onLoadMore starts the work, and the caller must end it with refreshFinish or loadmoreFinish,
 * after which the bar slides back.
 */
package com.gartefen.activity.widget.pulltorefreshwebview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.widget.Pullable;
import com.ralretra.activity.R;

/**
 * Holds one Pullable view between a refresh head (R.layout.refresh_head) above it and a load-more
 * bar (R.layout.load_more) below it. Pulling the content down past the head's height and letting
 * go refreshes, pulling it up past the bar's height loads more; refreshFinish / loadmoreFinish
 * show the result and slide the bar away.
 */
public class PullToRefreshLayout extends FrameLayout {
	/** result of refreshFinish and loadmoreFinish */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	/**
	 * States: INIT is idle, RELEASE_TO_* means pulled past the threshold, REFRESHING and LOADING
	 * last while the listener works, and DONE lasts while a result shows.
	 */
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4,
			DONE = 5;
	private int state = INIT;
	private OnRefreshListener listener;
	private OnTouchListener touchListener;
	private View headView, contentView, loadmoreView;
	private View pullView, refreshingView, pullUpView, loadingView;
	private ImageView refreshStateView, loadStateView;
	private TextView refreshStateText, loadStateText;
	/** 下拉（正）与上拉（负）的距离 */
	private float pullDownY, pullUpY;
	private float lastY;
	private ValueAnimator animator;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content is the layout's only inflated child and must implement Pullable, because
		// each move casts it.
		contentView = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		headView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		addView(headView);
		addView(loadmoreView);
		pullView = headView.findViewById(R.id.pull_icon);
		refreshingView = headView.findViewById(R.id.refreshing_icon);
		refreshStateView = (ImageView) headView.findViewById(R.id.state_iv);
		refreshStateText = (TextView) headView.findViewById(R.id.state_tv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
		loadStateText = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		// load_more is also a list footer with its button; here the pull-up hint shows instead.
		loadmoreView.findViewById(R.id.bt_load_more).setVisibility(View.GONE);
		loadStateText.setVisibility(View.VISIBLE);
		changeState(INIT);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * The content takes the touches, so the listener is fed here with every touch of the layout.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The listener is kept here instead of being set on the view, and dispatchTouchEvent calls
		// it before any other handling.
		touchListener = l;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only one of the two offsets is non-zero in practice. With a 60 px head and pullDownY 30,
		// the head spans -30 to 30 and the content starts at 30.
		int offset = (int) (pullDownY + pullUpY);
		int width = getMeasuredWidth();
		int bottom = offset + contentView.getMeasuredHeight();
		headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
		contentView.layout(0, offset, width, bottom);
		loadmoreView.layout(0, bottom, width, bottom + loadmoreView.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			if (animator != null) {
				// A new touch stops a running slide, so the finger takes over from the current
				// offset.
				animator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 阻尼：内容只跟手指移动一半的距离
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			Pullable pullable = (Pullable) contentView;
			// A new pull-down starts only when the content is not pulled up, the finger moves
			// down, nothing is loading and the content reports it can pull down. Once the content
			// is pulled, moves keep coming here until the offset is back to 0.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && state != LOADING && pullable.canPullDown())) {
				// Clamped at 0, so pushing back up ends the pull instead of turning it into a
				// pull-up.
				pullDownY = Math.max(0, pullDownY + dy);
				if (state == INIT || state == RELEASE_TO_REFRESH) {
					// With a 60 px head, 59 stays INIT and 60 becomes RELEASE_TO_REFRESH. In
					// REFRESHING, LOADING or DONE, dragging moves the content without changing
					// state.
					setState(pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && pullable.canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				if (state == INIT || state == RELEASE_TO_LOAD) {
					setState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			} else {
				// Neither pull applies, so the event goes to the content unchanged and no relayout
				// happens.
				break;
			}
			requestLayout();
			// While pulled the content must not scroll as well.
			if (pullDownY > 0 || pullUpY < 0) {
				// Children get a cancel instead, so the content neither scrolls nor clicks while
				// pulled.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the threshold starts work; a shorter pull just slides back.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (listener != null) {
					listener.onLoadMore(this);
				}
			}
			// Runs after the state change, so while work runs the slide stops at the head or bar
			// height.
			slideBack();
			break;
		}
		super.dispatchTouchEvent(ev);
		// Claims the whole gesture so that later moves keep arriving here.
		return true;
	}

	/**
	 * 刷新结束，result为SUCCEED或FAIL
	 */
	public void refreshFinish(int result) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		showResult(refreshStateView, refreshStateText, result == SUCCEED ? R.drawable.refresh_succeed
				: R.drawable.refresh_failed, result == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
	}

	/**
	 * 加载更多结束，result为SUCCEED或FAIL
	 */
	public void loadmoreFinish(int result) {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		showResult(loadStateView, loadStateText, result == SUCCEED ? R.drawable.load_succeed : R.drawable.load_failed,
				result == SUCCEED ? R.string.load_succeed : R.string.load_fail);
	}

	/**
	 * Shows the result for a second, then slides the bar away.
	 */
	private void showResult(ImageView stateView, TextView stateText, int icon, int text) {
		stateView.setImageResource(icon);
		stateView.setVisibility(View.VISIBLE);
		stateText.setText(text);
		// DONE is neither release state, so letting go does nothing until the delayed reset.
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reset first, so that slideBack aims at no offset.
				changeState(INIT);
				slideBack();
			}
		}, 1000);
	}

	private void setState(int to) {
		// Skipping repeats keeps the arrow animation from restarting on every move.
		if (to != state) {
			changeState(to);
		}
	}

	private void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			refreshStateView.setVisibility(View.GONE);
			refreshStateText.setText(R.string.pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			refreshingView.setVisibility(View.GONE);
			loadStateView.setVisibility(View.GONE);
			loadStateText.setText(R.string.pullup_to_load);
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateText.setText(R.string.release_to_refresh);
			pullView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case REFRESHING:
			busy(pullView, refreshingView);
			refreshStateText.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateText.setText(R.string.release_to_load);
			pullUpView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case LOADING:
			busy(pullUpView, loadingView);
			loadStateText.setText(R.string.loading);
			break;
		}
	}

	/**
	 * 箭头换成转动的进度图标
	 */
	private void busy(View arrow, View progress) {
		arrow.clearAnimation();
		arrow.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
		Animation rotating = AnimationUtils.loadAnimation(getContext(), R.anim.rotating);
		progress.startAnimation(rotating);
	}

	/**
	 * Slides the content back: to the head's height while refreshing, to the bar's height while
	 * loading, else to no offset.
	 */
	private void slideBack() {
		final float fromDown = pullDownY, fromUp = pullUpY;
		final float toDown = state == REFRESHING ? headView.getMeasuredHeight() : 0;
		final float toUp = state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
		// Interpolates both offsets over 200 ms: sliding pullDownY from 90 toward a 60 px head,
		// the halfway point gives 90 + (60 - 90) * 0.5 = 75.
		animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				pullDownY = fromDown + (toDown - fromDown) * f;
				pullUpY = fromUp + (toUp - fromUp) * f;
				requestLayout();
			}
		});
		animator.start();
	}
}
