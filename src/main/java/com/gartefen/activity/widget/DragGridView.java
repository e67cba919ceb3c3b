package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gartefen.activity.ui.NewsChannelActivity;

/**
 * Grid whose items are reordered by dragging: a long press lifts the item (an image of it follows
 * the finger), and each time it is over another item the OnChanageListener moves it there. The
 * lifted item's cell is hidden by the adapter until it is dropped. Without a listener it is a
 * plain grid.
 */
public class DragGridView extends GridView {
	private OnChanageListener onChanageListener;
	private NewsChannelActivity.GetAdapterInter getAdapter;
	/** 正在拖动的item位置 */
	private int dragPosition = INVALID_POSITION;
	private Bitmap dragBitmap;
	private final Paint dragPaint = new Paint();
	private int downX, downY, moveX, moveY;
	/** 手指在被拖item内的位置 */
	private int offsetX, offsetY;

	public interface OnChanageListener {
		/**
		 * The dragged item moves from position from to position to.
		 */
		void onChange(int from, int to);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragPaint.setAlpha(180);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	public void setOnChangeListener(OnChanageListener onChanageListener) {
		this.onChanageListener = onChanageListener;
	}

	public void setGetAdapter(NewsChannelActivity.GetAdapterInter getAdapter) {
		this.getAdapter = getAdapter;
	}

	/**
	 * 长按开始拖动，频道编辑进入排序状态：显示完成按钮，收起未选频道
	 */
	private boolean startDrag(View view, int position) {
		if (onChanageListener == null) {
			return false;
		}
		dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragBitmap));
		offsetX = downX - view.getLeft();
		offsetY = downY - view.getTop();
		moveX = downX;
		moveY = downY;
		dragPosition = position;
		getParent().requestDisallowInterceptTouchEvent(true);
		if (getAdapter != null) {
			getAdapter.getAdapter().setFlag(true);
			getAdapter.getBtnFinish().setVisibility(View.VISIBLE);
			getAdapter.getSelectLayout().setVisibility(View.INVISIBLE);
			getAdapter.getAdapter().setItemHide(position);
		}
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		}
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			int position = pointToPosition(moveX, moveY);
			if (position != INVALID_POSITION && position != dragPosition) {
				onChanageListener.onChange(dragPosition, position);
				dragPosition = position;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragBitmap = null;
			dragPosition = INVALID_POSITION;
			if (getAdapter != null) {
				getAdapter.getAdapter().setItemHide(-2);
			}
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, moveX - offsetX, moveY - offsetY, dragPaint);
		}
	}
}
