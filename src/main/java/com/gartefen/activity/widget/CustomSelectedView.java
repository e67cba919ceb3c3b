/*
 * Hosts a channel editor of three grids, inflated from a layout chosen by an XML attribute: the
 * user's channels, optional channels and system channels, each backed by its own adapter. Data
 * arrives through layoutByData(), which also records the activity whose window hosts the move
 * animations. That call must come before any item in the optional grid is clicked. In edit mode,
 * taps on the user grid switch which lower grid is shown. A tap on the optional grid swaps that
 * channel with the user grid's local channel and animates snapshots of both items across the
 * window. Clicks are ignored while an animation runs.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.adapter.DragAdapter;
import com.gartefen.activity.adapter.OtherAdapter;
import com.gartefen.utils.TabUtils;
import com.ralretra.activity.R;

import java.util.List;

public class CustomSelectedView extends FrameLayout implements
		AdapterView.OnItemClickListener {
	private LinearLayout mainLayout;
	private FrameLayout bottomLayout;
	private TextView categoryView;
	private DragGrid dragGrid;
	private OtherGridView otherGridView;

	private DragGrid channelGrid;

	/** 是否在移动 */
	private boolean isMove = false;
	/** 是否编辑状态 */
	private boolean editStatus = false;

	// 频道列表
	private DragAdapter userAdapter;
	// 可选频道列表
	private OtherAdapter otherAdapter;
	// 系统定制频道列表
	private DragAdapter channelAdapter;
	private Context context;

	private Activity activity;
	private int layoutId;

	public CustomSelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomSelectedView);
		// First attribute of the CustomSelectedView styleable, or 0 when it is not set; this
		// layout becomes the whole content.
		layoutId = array.getResourceId(0, 0);
		array.recycle();

		initLayout();
	}

	private void initLayout() {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated with no parent, so the root's layout attributes from XML are dropped and
		// addView gives it default FrameLayout params.
		mainLayout = (LinearLayout)inflater.inflate(layoutId, null);

		addView(mainLayout);

		categoryView = (TextView) mainLayout.findViewById(R.id.more_category_text);

		bottomLayout = (FrameLayout) mainLayout.findViewById(R.id.bottom_grid);

		dragGrid = (DragGrid) mainLayout.findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) mainLayout.findViewById(R.id.otherGridView);
		channelGrid = (DragGrid) mainLayout
				.findViewById(R.id.channelGridView);

		// The adapters start without data until layoutByData() fills them.
		userAdapter = new DragAdapter(context, null);
		otherAdapter = new OtherAdapter(context, null);
		channelAdapter = new DragAdapter(context, null);

		dragGrid.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		channelGrid.setAdapter(channelAdapter);

		// One listener serves all three grids, and onItemClick() tells them apart by view id.
		dragGrid.setOnItemClickListener(this);
		otherGridView.setOnItemClickListener(this);
		channelGrid.setOnItemClickListener(this);

	}

	/**
	 * Replaces all three lists and resets only the user adapter's changed flag, so isListChanged()
	 * then reflects edits made after this load.
	 */
	public void layoutByData(Activity activity, List<String> user, List<String> other,
			List<String> channelList) {
		this.activity = activity;

		userAdapter.setListDate(user);
		otherAdapter.setListDate(other);
		channelAdapter.setListDate(channelList);

		userAdapter.setListChanged(false);

		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		channelAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// A click counts only in edit mode, for a real position, and when no move animation is
		// running, so a second swap cannot start mid-flight.
		if (editStatus && position != -1 && !isMove) {
			switch (parent.getId()) {
			case R.id.userGridView:
				String cha = userAdapter.getItem(position);
				// Tapping the local channel toggles the lower area with the optional grid. If that
				// area is showing with the system grid hidden, it closes; otherwise it opens on
				// the optional grid.
				if (TabUtils.isLocalChannel(cha, context)) {
					if (bottomLayout.getVisibility() == View.VISIBLE
							&& channelGrid.getVisibility() == View.GONE) {
						bottomLayout.setVisibility(View.GONE);
						categoryView
								.setText(R.string.subscribe_more_category1);
					} else {
						bottomLayout.setVisibility(View.VISIBLE);
						otherGridView.setVisibility(View.VISIBLE);
						channelGrid.setVisibility(View.GONE);
						categoryView
								.setText(R.string.subscribe_more_category2);
					}
				} else {
					// The fixed one-character item toggles the lower area with the system channel
					// grid in the same way; any other item closes the lower area.
					if ("\u96c6".equals(cha)) {
						if (bottomLayout.getVisibility() == View.VISIBLE
								&& otherGridView.getVisibility() == View.GONE) {
							bottomLayout.setVisibility(View.GONE);
							categoryView
									.setText(R.string.subscribe_more_category1);
						} else {

							bottomLayout.setVisibility(View.VISIBLE);
							otherGridView.setVisibility(View.GONE);
							channelGrid.setVisibility(View.VISIBLE);
							categoryView
									.setText(R.string.subscribe_more_category3);
						}
					} else {
						bottomLayout.setVisibility(View.GONE);
						categoryView.setText(R.string.subscribe_more_category1);
					}
				}
				break;
			case R.id.otherGridView:
				// Both snapshots are taken now, before replaceItem() changes the user grid, so the
				// animations show the items as they looked when tapped.
				final ImageView moveView = getView(view);
				localView = getView(userAdapter.getLocalView());
				newLocalView = (TextView) userAdapter.getLocalView()
						.findViewById(R.id.text_item);
				// Start of the return trip: where the local channel's text sits in the window.
				userStartLocation = new int[2];
				newLocalView.getLocationInWindow(userStartLocation);
				if (moveView != null && localView != null) {
					final TextView newTextView = (TextView) view
							.findViewById(R.id.text_item);
					final int startLocation[] = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final String channel = otherAdapter.getItem(position);// 获取点击的频道内容
					final String localChannel = userAdapter.getLocalChannel();
					int otherLastPos = otherGridView.getLastVisiblePosition();

					userEndLocation = new int[2];
					// The local channel flies back to the last visible cell of the optional grid.
					otherGridView.getChildAt(otherLastPos).getLocationInWindow(
							userEndLocation);

					// The user adapter is updated before the delayed runs, which read cell
					// positions 50 ms and 400 ms later.
					userAdapter.replaceItem(channel);
					// First run: the tapped snapshot moves from its cell to the user grid's local
					// position, and the item is marked for removal from the optional adapter.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];

								dragGrid.getChildAt(
										userAdapter.getLocalPos())
										.getLocationInWindow(endLocation);
								MoveAnim(moveView, startLocation, endLocation,
										channel, otherGridView);

								otherAdapter.setRemove(position);
							} catch (Exception localException) {
							}
						}
					}, 50L);

					// Second run, at 400 ms, after the 300 ms first move has ended (50 + 300 =
					// 350): the optional adapter is set not visible and given the old local
					// channel, then the local snapshot flies back to the optional grid.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								otherAdapter.setVisible(false);
								otherAdapter.addItem(localChannel);
								MoveAnim(localView, userStartLocation,
										userEndLocation, localChannel,
										dragGrid);

							} catch (Exception localException) {
							}
						}
					}, 400L);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Snapshot of the user grid's local channel, kept in a field because the 400 ms run uses it.
	 */
	private ImageView localView;

	/**
	 * Window position of the optional grid's last visible cell, where the return trip ends.
	 */
	private int[] userEndLocation;

	/**
	 * Snapshots a view into a detached ImageView. The old cache is destroyed so the bitmap shows
	 * the current drawing, and the bitmap is copied before the cache is disabled, because
	 * disabling frees the cache bitmap.
	 */
	private ImageView getView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap localBitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(context);
		iv.setImageBitmap(localBitmap);
		return iv;
	}

	/**
	 * Window position of the local channel's text, where the return trip starts.
	 */
	private int[] userStartLocation;

	private TextView newLocalView;

	/**
	 * 点击ITEM移动动画
	 * 
	 * @param moveView
	 * @param startPos
	 * @param endPos
	 * @param channel
	 * @param clickGridView
	 */
	private void MoveAnim(View moveView, int[] startPos, int[] endPos,
			final String channel, final GridView clickGridView) {
		// The snapshot's own window position becomes its margins in the overlay, while the
		// translation uses the start and end points passed in.
		int[] initPos = new int[2];
		moveView.getLocationInWindow(initPos);
		
		// The snapshot floats in a fresh container over the activity's window, so it can cross
		// grid bounds.
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initPos);
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startPos[0], endPos[0], startPos[1], endPos[1]);
		// Fill-after is off, so the view does not keep its end position; the end callback removes
		// it either way.
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
						// While set, onItemClick() ignores every click.
						isMove = true;
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						// The container is removed in a posted runnable rather than at once, so
						// the hierarchy is left alone while the animation callback runs.
						moveViewGroup.removeView(mMoveView);
						final ViewGroup decorView = (ViewGroup) moveViewGroup.getParent();
						if (decorView != null) {
							decorView.post(new Runnable() {
								public void run() {
									decorView.removeView(moveViewGroup);
								}
							});
						}
						// A DragGrid target re-shows the optional grid's items; the return trip
						// passes dragGrid. Any other grid re-shows the user grid and completes the
						// pending removal in the optional adapter.
						if (clickGridView instanceof DragGrid) {
							otherAdapter.setVisible(true);
							otherAdapter.notifyDataSetChanged();

						} else {
							userAdapter.setVisible(true);
							userAdapter.notifyDataSetChanged();
							otherAdapter.remove();

						}
						isMove = false;
					}
				});
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 * 
	 * @param viewGroup
	 * @param view
	 * @param initLocation
	 * @return
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// Places the view in the overlay at the given window coordinates through left and top
		// margins; the overlay is a LinearLayout, so LinearLayout params are used.
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动VIEW容器
	 * 
	 * @return
	 */
	private ViewGroup getMoveViewGroup() {
		// Needs the activity that layoutByData() stored. Each call adds a new full-size
		// LinearLayout to the decor view, which the animation end later removes.
		ViewGroup moveViewGroup = (ViewGroup) activity.getWindow()
				.getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(context);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}



	/**
	 * True when the user list or the system list was edited; the optional list is not consulted.
	 */
	public boolean isListChanged() {
		return userAdapter.isListChanged() || channelAdapter.isListChanged();
	}

	public List<String> getUserList() {
		List<String> lst = userAdapter.getChannnelLst();
		return lst;
	}
	
	public List<String> getOtherList() {
		List<String> lst = otherAdapter.getChannnelLst();
		return lst;
	}

	public List<String> getChannelList() {
		List<String> lst = channelAdapter.getChannnelLst();
		return lst;
	}

	/**
	 * Edit mode goes to the user and system adapters only; the optional adapter is not told.
	 */
	public void setEditStatus(boolean flag) {
		editStatus = flag;
		userAdapter.setEditStatus(flag);
		channelAdapter.setEditStatus(flag);
	}

	public boolean isEditStatus() {
		return editStatus;
	}

	/**
	 * Gives the user adapter's local-channel and system-channel text views the same background.
	 */
	public void setLocalTextStatus() {
		userAdapter.getLocalText().setBackgroundResource(R.drawable.subscribe_item_bg2);
		userAdapter.getChannelText().setBackgroundResource(R.drawable.subscribe_item_bg2);
	}

}
