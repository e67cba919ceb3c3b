/*
 * Shows the comments for one news item inside a web page loaded from the app's assets, with two
 * tabs: newest (request tag 6) and hottest (tag 7). onCreate reads the intent extras and starts a
 * NetTask for the newest list. NetTask calls back into bindData, which either reloads the page and
 * renders once it has finished loading, or appends to the page already shown. The page calls back
 * through the ForJsMethods bridge, registered as jsObj, to open the comment editor, record a
 * praise or ask for the next page. The editor's result returns through onActivityResult, which
 * uploads the comment; mCurrentTab decides which tag refresh and load-more use.
 */
package com.gartefen.activity.act;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.CommentEditActivity;
import com.gartefen.activity.ui.MActivity;
import com.gartefen.activity.widget.pulltorefreshwebview.PullToRefreshLayout;
import com.gartefen.activity.widget.pulltorefreshwebview.PullableWebView;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 * 
 */
public class CommentsAct extends MActivity implements IBindData,View.OnClickListener {
	
	/**
	 * Intent extra keys callers use to pass the news id, title, timestamp and tag id; NEWS_TAGID
	 * is also the key used to forward the tag id to the comment editor.
	 */
	public final static String NEWS_ID = "news_id";
	public final static String NEWS_TITLE = "news_title";
	public final static String NEWS_TIME = "news_time"; 
	public final static String NEWS_TAGID = "tagid";
	
	/**
	 * Name under which ForJsMethods is visible to the page's JavaScript, so the page calls
	 * jsObj.comment, jsObj.praise and jsObj.loadMore.
	 */
	private final static String jsObj = "jsObj";
	
	private GestureDetector gestureDetector;

	/**
	 * Filled from the intent in getIntentData; newsId and tagid go out with every list request and
	 * every editor launch.
	 */
	String newsId = "";
	String  title = "";
	String time = "";
	String tagid = "";
	
	
	private TextView tvTitle;
	private TextView tvTime;
	private LinearLayout mArrowNewView;
	private LinearLayout mArrowHotView;
	private TextView mNewView;
	private TextView mHotView;
	private TextView tvEmptyTxt;
	private PullableWebView webView;
	private PullToRefreshLayout layout;
	private RelativeLayout editLayout;
	
	private int mCurrentTab = 0;// Current tab's position. 0:new,1:hot;

	/**
	 * Request code for the comment editor; onActivityResult uploads only when the editor answers
	 * with COMMENT_EDIT_RESPONSE_CODE.
	 */
	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;

	/**
	 * Horizontal distance in pixels between the two tab arrows, computed in init and used by
	 * moveTab as the slide length.
	 */
	private int dimens;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		
		getIntentData();
		init();
		
		//发起获取评论列表请求
		doGetCommentsListRequest(newsId, 6, "", tagid);
	}
	
	

	/**
	 * Receives NetTask results, where tag is the request tag, 6 or 7, and the object is a map with
	 * maxid, jsonstr and praise. The praise string is wrapped as {"praise": ...}, so the page
	 * receives an object literal, and a null or empty praise becomes "". An empty maxid sends the
	 * data down the first-page path, which reloads the page; a non-empty maxid appends it.
	 */
	@Override
	public void bindData(int tag, Object object) {
		HashMap<String, String> map = (HashMap<String, String>) object;
		String maxid = map.get("maxid");
		String jsonStr = map.get("jsonstr");
		String praise = map.get("praise");
		JSONObject obj = new JSONObject(); 
		try {
			if (TextUtils.isEmpty(praise))
				obj.put("praise", "");
			else {
				obj.put("praise", praise);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(maxid))
			showRefreshData(tag,jsonStr,obj.toString());
		else {
			showLoadMoreData(tag,jsonStr,obj.toString());
		}
	}
	
	/**
	 * Loading comment.html resets the page, so the render call cannot run at once: the new
	 * WebViewClient waits for onPageFinished before calling the tab's render function. An empty
	 * jsonStr shows the empty text instead and leaves the page untouched. A tag other than 6 or 7
	 * loads the page but installs no client that renders.
	 */
	private void showRefreshData(int tag,final String jsonStr,final String praises) {
		if(!TextUtils.isEmpty(jsonStr)) {
			tvEmptyTxt.setVisibility(View.GONE);
		
			layout.refreshFinish(0);
			webView.loadUrl("file:///android_asset/new_detail/comment.html");

			switch (tag) {
				case 6:
					webView.setWebViewClient(new WebViewClient() {
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Only the app's own page gets the jsObj bridge: an outside link opens in the browser.
							if (!url.startsWith("file:///android_asset/")) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								return true;
							}
							view.loadUrl(url);
							return false;
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							// jsonStr and praises are spliced into the script as literals, so
							// jsonStr must be valid JSON text; false here and true in
							// showLoadMoreData tell the page a first page from an appended one.
							webView.loadUrl("javascript:renderNewCommentsHtml(" + jsonStr + ",false,"+praises+")");
						}
					});
					break;

				case 7:
					webView.setWebViewClient(new WebViewClient() {
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Only the app's own page gets the jsObj bridge: an outside link opens in the browser.
							if (!url.startsWith("file:///android_asset/")) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								return true;
							}
							view.loadUrl(url);
							return false;
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							webView.loadUrl("javascript:renderHotCommentsHtml(" + jsonStr + ",false,"+praises+")");
						}
					});
					
					break;

				default:
					break;
			}
		}else {
			tvEmptyTxt.setVisibility(View.VISIBLE);
			layout.refreshFinish(0);
		}
	}
	
	/**
	 * Appends to the page already loaded, so it does not wait for onPageFinished. Even when
	 * jsonStr is empty, the view scrolls and the load-more state ends, so the footer is always
	 * released.
	 */
	private void showLoadMoreData(int tag,final String jsonStr,final String praises) {
		if(!TextUtils.isEmpty(jsonStr)) {
			switch (tag) {
				case 6:
						webView.loadUrl("javascript:renderNewCommentsHtml(" + jsonStr+",true,"+praises+")");
					break;

				case 7:
						webView.loadUrl("javascript:renderHotCommentsHtml(" + jsonStr+",true,"+praises+")");
					break;

				default:
					break;
			}
		}
		webView.scrollToPx();
		layout.loadmoreFinish(0);
	}

	/**
	 * Closes with the unhold/unfade transition; the right-swipe gesture set up in init also calls
	 * this.
	 */
	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}
	
	@Override
	protected void next() {
		
	}


	/**
	 * Inflates the main layout and binds every view of the list; getIntentData and init use
	 * tvTitle, tvTime and layout, so this must have run before them. initWebView is called here so
	 * the jsObj bridge exists before the first page loads.
	 */
	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.comment_list_act,null);
		tvTitle = (TextView) centerView.findViewById(R.id.comment_list_act_title);
		tvTime = (TextView) centerView.findViewById(R.id.comment_list_act_time);
		webView = (PullableWebView) centerView.findViewById(R.id.comment_list_act_webview);
		layout = (PullToRefreshLayout) centerView.findViewById(R.id.comment_list_act_pull_layout);
		
		mNewView = (TextView) centerView.findViewById(R.id.comment_list_act_new_sort);
		mHotView = (TextView) centerView.findViewById(R.id.comment_list_act_hot_sort);
		tvEmptyTxt = (TextView) centerView.findViewById(R.id.comment_list_act_empty);
		mArrowNewView = (LinearLayout) centerView.findViewById(R.id.comment_list_act_arrow_1);
		mArrowHotView = (LinearLayout) centerView.findViewById(R.id.comment_list_act_arrow_2);
		mNewView.setOnClickListener(this);
		mHotView.setOnClickListener(this);
		initWebView();
		return centerView;
	}
	
	/**
	 * onClick disables the bottom bar when it opens the editor, and onActivityResult enables it
	 * again, so a double tap cannot open two editors.
	 */
	@Override
	protected View getBottomView() {
		View bottomView = inflater.inflate(R.layout.comment_list_bottom, null);
		editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_list_comment_edit_layout);
		editLayout.setOnClickListener(this);
		return bottomView;
	}
	
	/**
	 * 获取activity传递的intent中的数据
	 */
	private void getIntentData() {
		newsId = getIntent().getStringExtra(NEWS_ID);
		title = getIntent().getStringExtra(NEWS_TITLE);
		time = getIntent().getStringExtra(NEWS_TIME);
		tagid = getIntent().getStringExtra(NEWS_TAGID);
		
		tvTitle.setText(title);
		// time is a millisecond count held as a string and divided by 1000 for TimeUtils, e.g.
		// "90000" becomes 90. A value that does not parse is caught, and the time label stays
		// unset.
		if(!TextUtils.isEmpty(time)) {
			try {
				tvTime.setText(TimeUtils.getFormatNumTime(Long.parseLong(time)/1000));
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
	}
	
	private void init() {
		// The slide length is the difference of two dimension resources, e.g. 40px and 160px give
		// dimens = 120px.
		int dimen1 = getResources().getDimensionPixelSize(R.dimen.comment_list_text_arrow1_distance);
		int dimen2 = getResources().getDimensionPixelSize(R.dimen.comment_list_text_arrow2_distance);
		dimens = dimen2 - dimen1;
		
		// A fling closes the screen when its horizontal travel is more than 100px to the right and
		// exceeds its vertical travel. For example, start x 300 and end x 450 give xDistance -150;
		// with a vertical travel of 40 this calls back().
		gestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
				if (e1 != null && e2 != null) {
					int yDistance = (int) Math.abs(e1.getY() - e2.getY());
					int xDistance = (int)(e1.getX()-e2.getX());
					int xDistanceABS = Math.abs(xDistance);
					// 往右滑
					if(xDistance < -100 && xDistanceABS > yDistance) {
						back();
						return true;
					}
				}
				return false;
			}
		});
		
		// Feeds the pull layout's touches to the detector so the swipe works over the whole list
		// area.
		layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		
		// A pull-down refresh asks for the first page of the current tab with an empty lastId.
		// Load-more sends no request itself: it asks the page for its last comment id via
		// getNewConmentId, and ForJsMethods.loadMore sends the request with that id.
		layout.setOnRefreshListener(new com.gartefen.activity.widget.pulltorefreshwebview.PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				if(mCurrentTab == 0){
					doGetCommentsListRequest(newsId,6,"",tagid);
				}else{
					doGetCommentsListRequest(newsId,7,"",tagid);
				}
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				webView.loadUrl("javascript:getNewConmentId()");
			}
		});
	}

	/**
	 * The cache mode is chosen once, at setup, from the network state: LOAD_DEFAULT when connected
	 * and LOAD_CACHE_ELSE_NETWORK when offline. JavaScript must be enabled for the render calls
	 * and the bridge to work.
	 */
	private void initWebView() {
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 允许javascript
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 设置缓存模式
		if(CommonUtils.isNetworkConnected()){
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 使用内部类ForJsMethods与JavaScripts通信
		webView.addJavascriptInterface(new ForJsMethods(), jsObj);
	}

	/**
	 * Tapping the tab already active only sets the colors again. Switching tabs slides the arrow
	 * and asks for the other tab's first page. mCurrentTab is assigned after the check, so the
	 * comparison sees the old tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_list_act_new_sort:
			if(mCurrentTab != 0){
				moveTab(v,false);
				doGetCommentsListRequest(newsId,6,"",tagid);
			}
			mCurrentTab = 0;
			mNewView.setTextColor(getResources().getColor(R.color.comment_list_text_color));
			mHotView.setTextColor(getResources().getColor(R.color.comment_list_text_color_normal));
			break;
		case R.id.comment_list_act_hot_sort:
			if(mCurrentTab != 1){
				moveTab(v,true);
				doGetCommentsListRequest(newsId,7,"",tagid);
			}
			mCurrentTab = 1;
			mNewView.setTextColor(getResources().getColor(R.color.comment_list_text_color_normal));
			mHotView.setTextColor(getResources().getColor(R.color.comment_list_text_color));
			break;
		case R.id.comment_list_comment_edit_layout:
			editLayout.setEnabled(false);
			startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class).putExtra("comment_id", newsId).putExtra(NEWS_TAGID, tagid), COMMENT_EDIT_REQUEST_CODE);
			break;
		}
	}
	
	/**
	 * orientation true slides the new-tab arrow right by dimens, towards hot; false slides the
	 * hot-tab arrow left by dimens. With fillAfter false the moved arrow snaps back, so
	 * onAnimationEnd swaps the arrows' visibility to leave the target arrow showing.
	 */
	private void moveTab(final View tabView,boolean orientation) {
		int tmpDemen;
		if(orientation){
			tmpDemen = dimens;
		}else{
			tmpDemen = -dimens;
		}
		TranslateAnimation animation = new TranslateAnimation(0, tmpDemen, 0, 0);
		animation.setFillEnabled(true);
		animation.setDuration(200);
		animation.setFillAfter(false);
		final boolean order = orientation;
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {	
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(order){
					mArrowNewView.setVisibility(View.INVISIBLE);
					mArrowHotView.setVisibility(View.VISIBLE);
				}else{
					mArrowNewView.setVisibility(View.VISIBLE);
					mArrowHotView.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		if(orientation){
			mArrowNewView.startAnimation(animation);
		}else{
			mArrowHotView.startAnimation(animation);
		}
	}
	
	/**
	 * 评论完成，获取返回的评论内容.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Enables the bottom bar again for any result, a cancel included, because onClick disabled
		// it.
		super.onActivityResult(requestCode, resultCode, data);
		editLayout.setEnabled(true);
		// The upload uses the ids the editor sent back, not this screen's fields, so a reply
		// carries the comment id the page passed to ForJsMethods.comment.
		if (requestCode == CommentsAct.COMMENT_EDIT_REQUEST_CODE && resultCode == CommentsAct.COMMENT_EDIT_RESPONSE_CODE) {
			//发起评论请求.
			upLoadCommentContent(data.getStringExtra("comment_id"), data.getStringExtra("content"),data.getStringExtra(NEWS_TAGID));
		}
	}
	
	/**
	 * 获取评论列表
	 * @param newsId 文章的id
	 * @param tag 发起请求的标志，用于区分新热数据
	 */
	private void doGetCommentsListRequest(final String newsId,final  int tag,final String lastId,final String tagid) {
		// Parameters reach NetTask in the order newsId, lastId, tagid; an empty lastId means the
		// first page, and NetTask reports back to bindData with the same tag.
		new NetTask(this, tag).execute(newsId,lastId,tagid);
	}
	
	/**
	 * 上传评论内容请求
	 * 
	 * @param commentId 文章的id
	 * @param content 评论的内容
	 */
	private void upLoadCommentContent(final String commentId, final String content,final String tagid) {
		// Posts the comment on a background thread. A Result with code "0" counts as success, and
		// a null Result or any other code as failure. The toast is shown from onPostExecute on the
		// main thread, and the list is not reloaded after posting.
		new AsyncTask<Boolean, Boolean, Boolean>() {

			@Override
			protected Boolean doInBackground(Boolean... params) {
				Result result = new HttpRequestUtils().updateComment(
						CommentsAct.this, commentId, content,tagid);
				if (result != null && result.getCode().equals("0"))
					return true;
				else {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					toast(getString(R.string.edit_comment_text));
				} else {
					toast("评论失败");
				}
			};
		}.execute();

	}
	
	// 与JavaScript交互的类
	class ForJsMethods {
		// 点击评论
		public void comment(String id) {
			// A reply from the page sends that comment's id as comment_id, while the bottom bar
			// sends newsId under the same key; this path leaves editLayout enabled.
			startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class).putExtra("comment_id", id).putExtra(NEWS_TAGID, tagid), COMMENT_EDIT_REQUEST_CODE);
		}

		// 评论顶踩
		public void praise(final String id, final String flag) {
			// Only a successful praise with flag "1" is recorded. Its id is appended to a
			// comma-separated list stored per news item under praise_record: stored "12,15" plus
			// id 20 becomes "12,15,20", and a first praise stores just "20". Other flags and
			// failed calls leave the file unchanged.
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
					Result result = httpRequestUtils.topOrStep(id,flag,tagid);
					if (result != null && result.getCode().equals("0"))
						return true;
					else 
						return false;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if(flag.equals("1")){
						if(result) {
							String filePath = FileUtils.getFileUrl("praise_record", newsId);
							String praises = (String) FileUtils.unserializeObject(filePath);
							if(!TextUtils.isEmpty(praises)) {
								StringBuffer p = new StringBuffer(praises);
								p.append(",").append(id);
								FileUtils.serializeObject(filePath, p.toString());
							}else {
								FileUtils.serializeObject(filePath, id);
							}
						}
					}
					
				}
				
			}.execute();

		}
		// 加载更多评论内容
		public void loadMore(String id) {
			// id is the last comment id reported by the page and is sent as lastId, fetching the
			// next page of the current tab.
			if(mCurrentTab == 0){
				doGetCommentsListRequest(newsId,6,id,tagid);
			}else{
				doGetCommentsListRequest(newsId,7,id,tagid);
			}
		}
	}
	
}
