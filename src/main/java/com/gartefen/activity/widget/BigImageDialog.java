/*
 * Shows an image dialog that spans the screen width, with a top bar and a bottom text panel. The
 * static show() builds or reuses the shared instance, stores the summary, loads the image and
 * slides the panel in. A single tap on the image reaches singleClick() through the inner listener
 * and toggles both bars with animations. The image view and the summary sit in static fields that
 * every instance shares. A dismiss, when an image view exists, detaches and releases it and clears
 * the summary.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.utils.AnimationUtil;
import com.ralretra.activity.R;

/**
 * One dialog instance is kept in a static field and reused by show() calls from the same context. The image view is
 * rebuilt after each dismiss.
 */
public class BigImageDialog extends Dialog implements
		DialogInterface.OnDismissListener {

	/**
	 * Shared across calls; show() replaces it when called from a different context and releases
	 * the old image view first.
	 */
	private static BigImageDialog dialog;
	/**
	 * Static so that show() can release it when it replaces the dialog; it is null between a
	 * dismiss and the next loadImage().
	 */
	private static WebImageView webImageView;

	private Context context;

	private RelativeLayout webImageViewLayout;

	private RelativeLayout layout_top;
	private LinearLayout layout_bottom;
	
	private ImageView iv_back;

	private TextView tv_content;
	
	private SingleClickListener singleClickListener = null;
	
	/**
	 * Read by singleClick() to toggle the bottom panel; show() sets it and onDismiss() clears it.
	 */
	private static String mSummary = null;

	public BigImageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.layout_big_image);
		init();
		
		setOnDismissListener(this);
	}

	/**
	 * The image view is built only when none exists, so the url is used only at creation. It is
	 * added to the container only while it has no parent, so repeated calls never attach it twice.
	 */
	private void loadImage(String url) {
		if(webImageView == null) {
			singleClickListener = new SingleClickListener();
			webImageView = new WebImageView(context, url, singleClickListener);
		}
		webImageView.loadImage();
		if (webImageView.getParent() == null)
			webImageViewLayout.addView(webImageView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
	}

	/**
	 * A null or empty summary just hides the panel. Otherwise the panel toggles: if it is on
	 * screen it animates out and hides, else it takes the text and animates in.
	 */
	private void setContent(String summary) {
		if (TextUtils.isEmpty(summary)) {
			layout_bottom.setVisibility(View.INVISIBLE);
		} else {
			if (layout_bottom.isShown()) {
				AnimationUtil.startAnimation(context, layout_bottom,
						R.anim.panel_buttom_exit);
				layout_bottom.setVisibility(View.INVISIBLE);
			} else {
				tv_content.setText(summary);
				AnimationUtil.startAnimation(context, layout_bottom,
						R.anim.panel_buttom_enter);
				layout_bottom.setVisibility(View.VISIBLE);
			}

		}

	}

	private void init() {
		webImageViewLayout = (RelativeLayout) findViewById(R.id.webImageViewLayout);
		tv_content = (TextView) findViewById(R.id.tv_content);

		layout_top = (RelativeLayout) findViewById(R.id.top_layout);
		layout_bottom = (LinearLayout) findViewById(R.id.content_layout);

		iv_back = (ImageView) findViewById(R.id.back);

		// The window spans the screen width and wraps its height.
		WindowManager.LayoutParams windowLp = getWindow().getAttributes();
		windowLp.width = LayoutParams.MATCH_PARENT;
		windowLp.height = LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(windowLp);

		// Both bars start hidden; the first single tap shows them.
		layout_top.setVisibility(View.INVISIBLE);
		layout_bottom.setVisibility(View.INVISIBLE);

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the shared instance, which is this dialog whenever it was opened
				// through show().
				if(dialog != null)
					dialog.dismiss();
			}
		});

	}

	/**
	 * Toggles the top bar, then lets setContent() toggle the text panel from the stored summary,
	 * so the two bars move together when a summary exists.
	 */
	private void singleClick() {
		if (layout_top.isShown()) {
			AnimationUtil.startAnimation(context, layout_top,
					R.anim.panel_top_exit);
			layout_top.setVisibility(View.INVISIBLE);
		} else {
			layout_top.setVisibility(View.VISIBLE);
			AnimationUtil.startAnimation(context, layout_top,
					R.anim.panel_top_enter);
		}

		setContent(mSummary);

	}

	public static void show(Context context, String url, String summary) {
		// A new dialog is built on first use or when the caller's context differs, because a
		// dialog stays bound to the context it was created with.
		if(dialog == null || dialog.context != context) {
			if (webImageView != null) {
				webImageView.releaseResource();
				webImageView = null;
			}
			dialog = new BigImageDialog(context, R.style.share_dialog);
		}
		mSummary = summary;
		dialog.show();
		dialog.loadImage(url);
		// Hiding the panel first forces setContent() into its enter branch, so a reused dialog
		// never opens by hiding its text.
		dialog.layout_bottom.setVisibility(View.INVISIBLE);
		dialog.setContent(summary);
	}

	private class SingleClickListener implements WebImageView.WebImageViewTouchListener {

		@Override
		public void onSingleTap(View v, float x, float y) {
			singleClick();
		}
	}

	/**
	 * Removing the view from its container before releasing it lets the next loadImage() create
	 * and attach a fresh one.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (webImageView != null) {
			webImageViewLayout.removeView(webImageView);
			webImageView.releaseResource();
			webImageView = null;
			mSummary = null;
		}
	}
}
