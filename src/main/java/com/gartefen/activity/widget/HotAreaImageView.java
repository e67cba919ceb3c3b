/*
 * Shows a page image as its background and lays one polygon child over it for each hot area, so a
 * tap on the image maps to a news item. setPdfImage() shows a spinner and loads the bitmap through
 * ImageUtils under the Wi-Fi-only setting read at construction. It then replaces all children with
 * polygon views built from each area's point string. Once loading completes, a down touch is
 * hit-tested against every polygon and the hit area darkens while pressed. A short tap reports the
 * area's news id to the callback. Down and up positions also go to the fragment's touch listener
 * on background threads.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.entry.Area;
import com.gartefen.entry.PaperImage;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HotAreaImageView extends FrameLayout {

	/**
	 * False until a bitmap has loaded; while false, onTouchEvent() consumes every event without
	 * acting on it.
	 */
	private boolean loadComplete;
	private Context context;
	private CallBackAction callBack;
	
	/**
	 * Paint alpha on the 0–255 scale for a pressed area; with the default of 0, an unpressed area
	 * is invisible unless it matches the page id.
	 */
	private static final int ALPHA_CLICKED = 80;
    private static final int ALPHA_DEFAULT = 0;
	
    // 方格视图
    private CoverView selectView = null;
    
	private ProgressBar progressBar;

	/**
	 * X of the last ACTION_DOWN, compared on lift to tell a tap from a swipe.
	 */
	private float lastX;

    private PaperFragment.TouchListener listener;
    /**
     * Taken from the first non-empty id passed to setPdfImage() and never replaced; presses
     * highlight only areas whose news id matches it.
     */
    private String currentId;
    
    /**
     * Read once in the constructor, so later changes to the setting do not reach this view.
     */
    private boolean isOnlyWifi;

	public HotAreaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		isOnlyWifi = SettingUtils.getWifiDownloadImage(context);
	}
	
	/**
	 * Clears the background and all children, including any hot-area views, and centres a fresh
	 * spinner; touches are ignored until a load completes again.
	 */
	public void loading() {
		loadComplete = false;
		
		setBackgroundDrawable(null);
		
		removeAllViews();
		
		progressBar = new ProgressBar(context);
		Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_progress);
		progressBar.setIndeterminateDrawable(drawable);

		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER;
		addView(progressBar, layout);
	}
	
	public void setView(PaperFragment.TouchListener listener) {
		this.listener = listener;
	}
	
	public void setPdfImage(final PaperImage pdfImage, final String id, int w) {
		// loading() runs here only if no spinner has been created for this view yet.
		if(progressBar == null) {
			loading();
		}
		
		ImageUtils.loadCallBackBitmapOnlyWifi(pdfImage.getImg(), isOnlyWifi, new ImageUtils.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap imageDrawable, int width, int height) {
				if (imageDrawable == null) { //图片被删掉或加载失败
					setProgressBarGone();
					Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
				} else {
					HotAreaImageView.this.setBackgroundDrawable(new BitmapDrawable(imageDrawable));
					
					// Removes the spinner and any previous areas, so afterwards every child is a
					// CoverView, which onTouchEvent() relies on when it casts.
					removeAllViews();
					
					ArrayList<Area> points = pdfImage.getAreas();
					if(CheckUtils.isEmptyStr(currentId)) {
		        		currentId = id;
		        	}
					if(CheckUtils.isNoEmptyList(points)) {
						int size = points.size();
						for(int i=0; i<size; i++) {
							Area area = points.get(i);
							String newsId = area.getNewsid();
							// Pairs that do not have exactly two parts, or that have an empty
							// coordinate, are skipped.
							List<String[]> areas = CommonUtils.transStr2Points(area.getPoints());
							List<PointF> ps = new ArrayList<PointF>();
							int length = areas.size();
							for (int j = 0; j < length; j++) {
								String[] pointArr = areas.get(j);
								if (pointArr.length == 2) {
									if (!CheckUtils.isEmptyStr(pointArr[0]) && !CheckUtils.isEmptyStr(pointArr[1])) {
										ps.add(new PointF(Float.parseFloat(pointArr[0]), Float.parseFloat(pointArr[1])));
									} else {
										continue;
									}
								}
							}
							// A view is added even when few points parsed; with fewer than three
							// points its polygon can never contain a touch.
							CoverView cImageView = new CoverView(context, ps, newsId, id);
							addView(cImageView);
						}
					}
					
					setProgressBarGone();

					loadComplete = true;
				}
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean b = true;
		if(loadComplete) {
			switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            lastX = event.getX();
	            PointF pointF = new PointF();
	            pointF.set(lastX, event.getY());

	            // Every area that contains the point is highlighted, but selectView keeps only the
	            // last one in child order.
	            for(int i=0; i < getChildCount(); i++) {
	            	CoverView cImageView = (CoverView) getChildAt(i);
	            	List<PointF> ps = cImageView.getPs();
	            	if(isPolygonContainPoint(pointF, ps)) {
	            		if(CheckUtils.isEmptyStr(currentId) || currentId.equals(cImageView.getNewsId())) { //判断当前点击区域是否是当前版
	            			cImageView.setAlpha(ALPHA_CLICKED);
		            		cImageView.invalidate();
		            		
		            		selectView = cImageView;
	            		}
	            	}
	            }
	            
	            final int downX = (int) lastX;
	            // The listener runs off the UI thread, so it must not touch views directly.
	            new Thread(){
	    			@Override
	    			public void run() {
	    				listener.onStart(downX);
	    			}
	            }.start();
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	        	if(selectView != null) {
	        		selectView.setAlpha(ALPHA_DEFAULT);
            		selectView.invalidate();
            		
            		// A tap is an up event within 12 px of the down point horizontally: down at
            		// x=100 and up at x=108 reports the area, up at x=115 does not. Cancel only
            		// clears the highlight. setCallBack() must have been called before a tap lands
            		// on an area.
            		if(event.getAction() == MotionEvent.ACTION_UP && Math.abs(lastX - event.getX()) < 12) {
            			callBack.doAction(selectView.getNewsId());
	            	}
            		
	        		selectView = null;
	        	}
	        	
	        	final int x = (int) event.getX();
	            new Thread(){
	    			@Override
	    			public void run() {
	    				listener.onScroll(x);
	    			}
	            }.start();
	            break;
	        default :
	    		// Other actions, such as moves, get the default handling.
	    		b = super.onTouchEvent(event);
	        }
		}
		
		return b;
	}
	
    /**
     * Even-odd ray casting: it counts the edges crossed by a ray from the point towards +x, and an
     * odd count means inside. Horizontal edges are skipped and each edge's y range is half-open,
     * so a ray through a vertex is not counted twice. For the square (0,0),(10,0),(10,10),(0,10)
     * and the point (5,5), only the edge at x=10 is crossed, nCross=1, so the point is inside. An
     * empty list gives 0, so outside.
     */
    private boolean isPolygonContainPoint(PointF pointF, List<PointF> vertexPointFs){
    	boolean result = true;
    	
    	int nCross=0; 
        for (int i=0;i<vertexPointFs.size();i++){
            PointF p1 = vertexPointFs.get(i); 
            PointF p2 = vertexPointFs.get((i + 1) % vertexPointFs.size());

            if (p1.y == p2.y){
                continue;
            }

            if (pointF.y < Math.min(p1.y, p2.y)){
            	continue;
            }

            if (pointF.y >=  Math.max(p1.y, p2.y)){
            	continue;
            }

            // The x where the edge meets the horizontal line through the point.
            double x = (double)(pointF.y - p1.y) * (double)(p2.x - p1.x)/(double)(p2.y - p1.y) + p1.x;
            if (x > pointF.x){
                nCross++;
            } 
        }
        
        if (nCross % 2 == 1){
        	result = true;
        }else{
        	result = false;
        }

        return result;
    }
    
    /**
     * Draws one hot area as a closed dark-grey polygon; hit testing is done by the parent.
     */
    private class CoverView extends View {
    	private List<PointF> ps;
    	private String newsId;
    	
    	private int alpha = 0;
    	private int alphaSelect = 80;
    	
    	private String id;
    	public CoverView(Context context, List<PointF> ps, String newsId, String id) {
			super(context);
			this.ps = ps;
			this.newsId = newsId;
			this.id = id;
		}
    	
    	@Override
    	protected void onDraw(Canvas canvas) {
    		super.onDraw(canvas);
    		
    		Path path = new Path();
    		for (int i = 0; i < ps.size(); i++) {
    			PointF p = ps.get(i);
    			if (p != null) {
    				if (i == 0) {
    					path.moveTo(p.x, p.y);
    				} else {
    					path.lineTo(p.x, p.y);
    				}
    			}
    		}
    		path.close();

    		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    		paint.setColor(Color.DKGRAY);
    		
    		// The area whose news id equals the page id given at creation is drawn at alpha 80
    		// whether pressed or not; other areas use the press alpha, which is 0 unless pressed.
    		if(id.equals(newsId)) {
    			paint.setAlpha(alphaSelect);
    		} else {
    			paint.setAlpha(alpha);
    		}
    		
    		canvas.drawPath(path, paint);
    	}
    	
    	public List<PointF> getPs() {
			return ps;
		}
    	public String getNewsId() {
			return newsId;
		}
    	/**
    	 * An int overload next to View.setAlpha(float); it sets the paint alpha used by onDraw(),
    	 * and callers must invalidate() to redraw.
    	 */
    	public void setAlpha(int alpha) {
			this.alpha = alpha;
		}
    }
    
    public void setCallBack(CallBackAction callBack) {
		this.callBack = callBack;
	}
    
    public interface CallBackAction {
    	public void doAction(String newsId);
    }
    
    public void setProgressBarGone () {
    	if(progressBar != null) {
    		removeView(progressBar);
    	}
    }

}
