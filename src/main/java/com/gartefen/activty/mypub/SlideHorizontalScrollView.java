/*
 * Hosts a left menu, a center page and a right menu side by side in one horizontal scroller and
 * snaps between them. initViews first adds the content views hidden. A one-shot layout listener
 * then re-adds them at sizes from a SizeCallBack and scrolls to the center page. While the user
 * drags, onScrollChanged uses the scroll direction and offset to choose a snap target in
 * menuWidth. menuSlide, called from clickMenuBtn or when a touch is released, scrolls to that
 * target, sets the static viewOut flag and calls the SlideAction, so setSlideAction must come
 * before any slide.
 */
package com.gartefen.activty.mypub;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.SizeCallBack;
import com.gartefen.utils.SizeCallBackForMenu;

public class SlideHorizontalScrollView extends HorizontalScrollView {

	/**
	 * 滑动到第二屏，左侧View左侧的距离(px)
	 */
	private int scrollToLeftViewPos;
	/**
	 * 滑动到第二屏，右侧View左侧的距离(px)
	 */
	private int scrollToRightViewPos;
	/**
	 * 在滑动达到了X的距离时候，将左右View显示
	 */
	private int slideWidthLeft;
	/**
	 * Snap threshold in px (90dp from init) used by onScrollChanged and onTouchEvent;
	 * slideWidthLeft is only handed to SizeCallBackForMenu.
	 */
	private int slideWidthRight;
	/**
	 * 最终应该Scroll到的位置
	 */
	private int menuWidth;
	/**
	 * 当前的滚动位置(px)
	 */
	private int current;
	/**
	 * 菜单是否已滑出（未停在中央View）
	 */
	public static boolean viewOut;
	private View leftView;
	private View rightView;
	private Context context;
	private SlideHorizontalScrollView me;
	/**
	 * Raw screen X of the previous touch event; it stays -1 until the first ACTION_DOWN.
	 */
	private float lastMotionX = -1;
	/**
	 * X distance between the last two ACTION_MOVE events, negative when the finger moves left.
	 */
	private float mCurrentPosX = 0;

	public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SlideHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public SlideHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 关闭边缘渐变效果
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		// 先将外部容器变为【INVISIBLE】
		me = this;
		// Kept invisible until the runnable posted in onGlobalLayout has scrolled to the center
		// page, so the left menu never shows at offset 0.
		me.setVisibility(View.INVISIBLE);
		// viewOut is static, so creating any instance resets it for all of them.
		viewOut = false;
		// 滑动停靠的距离，2边预留的距离
		slideWidthRight = CommonUtils.dip2Px(context, 90);// 右侧可以停靠的偏移量
		slideWidthLeft = CommonUtils.dip2Px(context, 160);
	}

	/**
	 * 菜单控件初始化
	 * @param children	内容控件
	 * @param leftView	左侧控件
	 * @param rightView	右侧控件
	 * @param centerView 中心控件
	 */
	public void initViews(View[] children, View leftView, View rightView,
			View centerView) {
		this.leftView = leftView;
		this.rightView = rightView;
		// 构建 SlideHorizontalScrollView 的尺寸调整对象
		SizeCallBack sizeCallBack = new SizeCallBackForMenu(slideWidthLeft,
				slideWidthRight);
		// 构建容器View,并将需要的子View装入
		ViewGroup parent = (ViewGroup) me.getChildAt(0);
		// Child 0 of this view must be a ViewGroup. The views added here are temporary:
		// onGlobalLayout removes the first children.length views and adds them again with computed
		// sizes.
		for (int i = 0; i < children.length; i++) {
			children[i].setVisibility(View.INVISIBLE);
			parent.addView(children[i]);
		}
		// 因为要在 layout 的时候，调整view的对象，所以，需要监视 view 的加载
		ViewTreeObserver.OnGlobalLayoutListener onGlLayoutistener = new MenuOnGlobalLayoutListener(
				parent, children, sizeCallBack);
		// The sizes depend on this view's measured width and height, which are only known once
		// layout has run.
		me.getViewTreeObserver().addOnGlobalLayoutListener(onGlLayoutistener);
	}

	public class MenuOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private ViewGroup parent;
		private View[] children;
		private SizeCallBack sizeCallBack;

		public MenuOnGlobalLayoutListener(ViewGroup parent, View[] children,
				SizeCallBack sizeCallBack) {
			this.parent = parent;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		@Override
		public void onGlobalLayout() {
			// Removed first because re-adding children triggers another layout, which would
			// otherwise run this listener again.
			me.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
			// 每一个View 的尺寸对象
			parent.removeViewsInLayout(0, children.length);
			int width = me.getMeasuredWidth(); // 容器的宽
			int height = me.getMeasuredHeight(); // 容器的高
			int[] dims = new int[2];
			// 遍历一次子View，对子View进行初始化
			scrollToLeftViewPos = 0;
			for (int i = 0; i < children.length; i++) {
				sizeCallBack.getViewSize(i, width, height, dims); // 当前的View尺寸对象数值将会放置到dims中.
				children[i].setVisibility(View.VISIBLE);
				parent.addView(children[i], dims[0], dims[1]);
				// 将第一个view的位置记录下来
				if (i == 0)
					scrollToLeftViewPos = dims[0]; // 因为第一个View 的width ==
													// 新的scrollTo的位置
				if (i == 2) {
					// Scrolling to scrollToLeftViewPos + scrollToRightViewPos shows the right
					// menu. With child widths of 300 and 250, the center page sits at 300 and the
					// right menu at 550.
					scrollToRightViewPos = dims[0];
				}
			}

			// 滚动到中央View，并将容器显示出来
			Handler mHandler = new Handler();
			// Posted so the scroll runs after the current layout pass. scrollBy from offset 0
			// lands exactly on the center page.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					me.scrollBy(scrollToLeftViewPos, 0);
					me.setVisibility(View.VISIBLE);
				}
			});
		}

	}

	/**
	 * 用来处理滚动菜单时返回的width
	 * 
	 * @param orint 0 表示左侧菜单，其他值表示右侧菜单
	 */
	public void clickMenuBtn(int orint) {
		// 如果向左移动
		if (orint == 0) {
			// 如果没有偏移
			if (!viewOut) {
				// 赋值 0
				menuWidth = 0;
				// 将代表左侧的View赋值
				leftView.setVisibility(View.VISIBLE);
				// Opening the left menu means scrolling to offset 0.
				rightView.setVisibility(View.INVISIBLE);
			} else {
				// 赋值 中央View的 left边距，表示menu应该返回中央
				menuWidth = scrollToLeftViewPos;
			}
		} else {
			// 如果没有偏移
			if (!viewOut) {
				// When a menu is already out, either button returns to the center instead of
				// switching menus.
				menuWidth = scrollToRightViewPos + scrollToLeftViewPos;
				leftView.setVisibility(View.INVISIBLE);
				rightView.setVisibility(View.VISIBLE);
			} else {
				// 赋值 中央View的 left边距，表示menu应该返回中央
				menuWidth = scrollToLeftViewPos;
			}
		}
		menuSlide();

	}

	// 滑动事件的回调接口
	public interface SlideAction {
		void slideAction();
	}

	private SlideAction slideAction;

	/**
	 * 实现滑动的方法
	 */
	private void menuSlide() {
		// Any target other than the center page counts as a menu being out.
		if (menuWidth != scrollToLeftViewPos) {
			viewOut = true;
		} else {
			viewOut = false;
		}
		me.smoothScrollTo(menuWidth, 0);
		slideAction.slideAction();
	}

	/**
	 * 监听滚动条的变化
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Example with slideWidthRight 90, left width 300 and right width 250. Moving left at or
		// below 210 targets 0. Moving right within 90 to 300, or left within 300 to 460, targets
		// the center at 300. Moving right within 390 to 550 targets 550. Any other position keeps
		// the previous target.
		if (l <= (scrollToLeftViewPos - slideWidthRight) && l < oldl) {// 说明向左滑动，拖动到【界限】以内
			rightView.setVisibility(View.INVISIBLE);
			leftView.setVisibility(View.VISIBLE);
			menuWidth = 0;
		} else if ((slideWidthRight <= l && l <= scrollToLeftViewPos && l > oldl)
				|| (scrollToLeftViewPos <= l
						&& l <= (scrollToLeftViewPos + scrollToRightViewPos - slideWidthRight) && l < oldl)) {
			menuWidth = scrollToLeftViewPos;
		} else if ((scrollToLeftViewPos + slideWidthRight) <= l
				&& l <= (scrollToLeftViewPos + scrollToRightViewPos) && l > oldl) {
			rightView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.INVISIBLE);
			menuWidth = scrollToLeftViewPos + scrollToRightViewPos;
		}
		// Saved so onTouchEvent can tell which panel is resting in view.
		current = l;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean bool = false;
		int x = (int) ev.getRawX();
		
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX  = (int) ev.getRawX();
		}
		if (MotionEvent.ACTION_MOVE == ev.getAction()) {
			int mX = (int) ev.getRawX();
			// Measured before lastMotionX is overwritten. A move from x=400 to x=380 gives -20.
			mCurrentPosX  = mX - lastMotionX;
			lastMotionX = mX;
		}
		String sign = "Subject";
		if (sign.equals("Home")) {
			if (current == 0 && x < scrollToLeftViewPos) {
				return bool;
			} else if (current == scrollToLeftViewPos
					&& x > slideWidthRight
					&& x < (scrollToRightViewPos)) {
				return bool;
			} else if (current == scrollToLeftViewPos + scrollToRightViewPos
					&& x > slideWidthRight) {
				return bool;
			}
		} else {
			System.out.println("last:"+mCurrentPosX+"  x:"+lastMotionX);
			// Returning false here leaves the event unhandled, so the scroller neither drags nor
			// snaps for that touch.
			if (current == 0 && x < scrollToLeftViewPos) {
				return bool;
			} else if (current == scrollToLeftViewPos
					&& (x < (scrollToRightViewPos + slideWidthRight) && (mCurrentPosX <= 0 || mCurrentPosX > lastMotionX) 
					|| x > slideWidthRight)) {
				return bool;
			} else if (current == scrollToLeftViewPos + scrollToRightViewPos
					&& x > slideWidthRight) {
				return bool;
			}
		}
		// On release, the view snaps to the target chosen in onScrollChanged, and the release is
		// not passed to super, so no fling is applied.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			menuSlide();
		} else {
			bool = super.onTouchEvent(ev);
		}
		
		return bool;
	}

	public void setSlideAction(SlideAction slideAction) {
		this.slideAction = slideAction;
	}

	/**
	 * Returns 0 when the left menu is out, 1 when the right menu is out, and 100 when resting on
	 * the center page.
	 */
	public int getViewOutType() {
		if (viewOut) {
			return (menuWidth == 0 ? 0 : 1);
		}
		return 100;
	}
	
	
}
