/*
 * Shows the comment list for one news item in a pull-to-refresh WebView, with a "latest" tab
 * (request tag 6) and a "hot" tab (tag 7). Each list request goes through a NetTask built with the
 * activity and a tag, and its data returns in bindData. An empty maxid there means a fresh page
 * load; any other value means the JSON is appended to the page already shown. The page calls back
 * into Java through ForJsMethods under the name jsObj to open the comment editor, vote on a
 * comment and load more. Comments written in the editor come back through onActivityResult and are
 * uploaded on a background task.
 */
package com.gartefen.activity.ui;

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
 * 跳转到这个类之前需要把新闻id传过来 
 */
public class CommentsAct extends MActivity implements IBindData ,View.OnClickListener{
	
	//js调用原生方法的对象名
	private static final String jsObj="jsObj";
	//新闻Id
	String newsId="";
	//新闻Title
	String title="";
	/**
	 * Publish time as a millisecond number string; getIntentData divides it by 1000 before
	 * formatting.
	 */
	String time="";
	//栏目Id
	String tagid="";
	//跳转时intent中传递数据的key
	public static final String NEWS_ID="news_id";
	public static final String NEWS_TITLE="news_title";
	public static final String NEWS_TIME="news_time";
	public static final String NEWS_TAGID="tagid";
	//用户编辑评论响应码
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;
	//进入用户编辑评论页面的请求码
	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvEmptyTxt;//没有评论
	private PullableWebView webView;
	private TextView mNewView;//按时间排序tab
	private TextView mHotView;//按热度排序tab
	private LinearLayout mArrowNewView;
	private LinearLayout mArrowHotView;
	/**
	 * 0 means the "latest" tab is selected and 1 means the "hot" tab; refresh and load-more both
	 * read this to pick request tag 6 or 7.
	 */
	private int mCurrentTab=0;
	/**
	 * Horizontal distance in pixels between the two tab arrows, set in init and used by moveTab as
	 * the slide offset.
	 */
	private int dimens;
	private PullToRefreshLayout layout;
	private GestureDetector gestureDetector;
	private RelativeLayout editLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		getIntentData();//初始化网络请求创建的Id
		init();
		// The first load always uses the "latest" tab (tag 6) with an empty lastId, so bindData
		// treats it as a refresh.
		doGetCommentsListRequest(newsId, 6,"",tagid);
		
	}
	//bindData
	public void bindData(int tag, Object object) {
		// The object must be a String-to-String HashMap; any other type throws ClassCastException
		// here.
		HashMap<String,String> map = (HashMap<String,String>)object;
		String maxid = map.get("maxid");
		String jsonstr = map.get("jsonstr");
		String praise = map.get("praise");
		// The vote record is wrapped as {"praise": value}, for example {"praise":"12,15"}; a null
		// or empty value becomes "" so the page always gets the key.
		JSONObject json = new JSONObject();
		try {
			if(TextUtils.isEmpty(praise)){
				
				json.put("praise","");
			}else{
				json.put("praise",praise);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty or missing maxid marks a first page (refresh or tab switch); any other value
		// marks a load-more result that is added to the current page.
		if(TextUtils.isEmpty(maxid)){
			showRefreshData(tag, jsonstr,json.toString());
		}else{
			showLoadMoreData(tag, jsonstr,json.toString());
		}
		
	}
	/**
	 * 展示下拉刷新的数据
	 * @param tag
	 * @param jsonStr
	 */
	private void showRefreshData(final int tag,final String jsonStr,final String praises) {
		if(!TextUtils.isEmpty(jsonStr)){
			tvEmptyTxt.setVisibility(View.GONE);
			layout.refreshFinish(0);
			// The page is reloaded for every refresh, so rendering must wait for onPageFinished;
			// calling the JS function right away would hit a page that is not loaded yet.
			webView.loadUrl("file:///android_asset/new_detail/comment.html");
			switch (tag) {
			//请求最新的评论列表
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
						// The JSON text is joined straight into the script as a JS literal; false
						// tells the page to replace the list rather than append to it.
						webView.loadUrl("javascript:renderNewCommentsHtml("+jsonStr+",false,"+praises+")");
					}
				});	
				break;
			//请求热点评论列表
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
						webView.loadUrl("javascript:renderHotCommentsHtml("+jsonStr+",false,"+praises+")");
					}
				});
				break;
			default:
				break;
			}
		} else {
			tvEmptyTxt.setVisibility(View.VISIBLE);	
			// The pull header is closed in both branches, so it never stays spinning after an
			// empty result.
			layout.refreshFinish(0);
		}
	}
	/**
	 * 展示加载更多的数据
	 * @param tag
	 * @param jsonStr
	 */
	private void showLoadMoreData(final int tag,final String jsonStr,final String praises) {
		if(!TextUtils.isEmpty(jsonStr)){
			switch (tag) {
			//请求最新的评论列表
			case 6:
				// The page is not reloaded here; true makes the page append the new comments to
				// the list already shown.
				webView.loadUrl("javascript:renderNewCommentsHtml("+jsonStr+",true,"+praises+")");
				break;
			//请求热点评论列表
			case 7:
				webView.loadUrl("javascript:renderHotCommentsHtml("+jsonStr+",true,"+praises+")");
				break;
			default:
				break;
			}
		}
		// Runs even when jsonStr is empty, so the load-more footer is always closed.
		webView.scrollToPx();
		layout.loadmoreFinish(0);
	}
	/**
	 * 重写返回键
	 */
	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}
	/**
	 * 重写父类下一步按钮
	 */
	@Override
	protected void next() {
	}		
	
	@Override
	protected View getCenterView() {
		// Every view field is bound here; getIntentData and init use tvTitle, tvTime and layout,
		// so they must run after this method.
		View view = inflater.inflate(R.layout.comment_list_act, null);
		tvTitle = (TextView)view.findViewById(R.id.comment_list_act_title);
		tvTime = (TextView)view.findViewById(R.id.comment_list_act_time);
		webView=(PullableWebView) view.findViewById(R.id.comment_list_act_webview);
		layout=(PullToRefreshLayout) view.findViewById(R.id.comment_list_act_pull_layout);
		mNewView=(TextView) view.findViewById(R.id.comment_list_act_new_sort);
		mHotView=(TextView) view.findViewById(R.id.comment_list_act_hot_sort);
		tvEmptyTxt=(TextView) view.findViewById(R.id.comment_list_act_empty);//没有评论内容
		mArrowNewView=(LinearLayout) view.findViewById(R.id.comment_list_act_arrow_1);
		mArrowHotView=(LinearLayout) view.findViewById(R.id.comment_list_act_arrow_2);
		mNewView.setOnClickListener(this);
		mHotView.setOnClickListener(this);
		initWebView();
		
		return view;
	}
	
	@Override
	protected View getBottomView() {
		
		View view = inflater.inflate(R.layout.comment_list_bottom, null);
		editLayout=(RelativeLayout) view.findViewById(R.id.comment_list_comment_edit_layout);
		editLayout.setOnClickListener(this);
		return view;
	}
	
	/**
	 * 获取intent中传递的数据
	 */
	private void getIntentData(){
		newsId=getIntent().getStringExtra(NEWS_ID);
		title=getIntent().getStringExtra(NEWS_TITLE);
		time=getIntent().getStringExtra(NEWS_TIME);
		tagid=getIntent().getStringExtra(NEWS_TAGID);
		tvTitle.setText(title);
		if(!TextUtils.isEmpty(time)){
			try{
				// The millisecond value is turned into seconds first; a non-numeric string is
				// caught and the time label stays blank.
				tvTime.setText(TimeUtils.getFormatNumTime(Long.parseLong(time)/1000));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	

	private void init(){
		int t1=getResources().getDimensionPixelSize(R.dimen.comment_list_text_arrow1_distance);
		int t2=getResources().getDimensionPixelSize(R.dimen.comment_list_text_arrow2_distance);
		// Example: if the arrows sit 20 px and 140 px from the edge, dimens is 120 and the arrow
		// slides 120 px.
		dimens=t2-t1;
		//向右滑动返回
		gestureDetector=new GestureDetector(this,new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				if (e1 == null || e2 == null)
					return false;
				int numY = (int) Math.abs(e1.getY() - e2.getY());
				int num1 = (int) (e1.getX() - e2.getX());
				int num2 = Math.abs(num1);
				// Counts as a back swipe only when the finger moves more than 100 px to the right
				// and farther sideways than up or down. Example: start x=50, end x=200, vertical
				// move 40 gives num1=-150 and num2=150 > 40, so the screen closes.
				if (num1 < -100 && num2 > numY) {
					back();
					return true;
				}
				return false;
			}
		});
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Refresh repeats the first-page request for the tab now shown, with an empty
				// lastId.
				if(mCurrentTab==0){
					//最新评论的数据
					doGetCommentsListRequest(newsId, 6,"",tagid);
				}else{
					//热点评论的数据
					doGetCommentsListRequest(newsId, 7,"",tagid);
				}
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Asks the page script for the id to continue from; the request itself is made by
				// ForJsMethods.loadMore, which receives that id as lastId.
				webView.loadUrl("javascript:getNewConmentId()");
			}
		});
		
	}
	
	/**
	 * 初始化webView
	 */
	private void initWebView(){
		webView.setHorizontalScrollBarEnabled(false);//水平不显示
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 取消滚动条白边效果
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		// Connectivity is checked once, when the WebView is set up; the cache mode chosen here is
		// not changed later.
		if(CommonUtils.isNetworkConnected()){
			//在线时按默认方式加载网页
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			//离线时使用缓存加载网页
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);		
		}
		settings.setLoadWithOverviewMode(true);// 适应分辨率
		webView.getSettings().setAppCacheEnabled(true);// 设置使用缓存
		// The bridge object is exposed to page script under the name held in jsObj.
		webView.addJavascriptInterface(new ForJsMethods(),jsObj);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_list_act_new_sort://按时间排序的tab
			// A second tap on the tab already selected sends no request and moves no arrow; it
			// only sets the colours again.
			if(mCurrentTab!=0){
				moveTab(v, false);
				doGetCommentsListRequest(newsId, 6,"",tagid);
			}
			mCurrentTab=0;
			mNewView.setTextColor(getResources().getColor(R.color.comment_list_text_color));
			mHotView.setTextColor(getResources().getColor(R.color.comment_list_text_color_normal));
			break;
		case R.id.comment_list_act_hot_sort://按热度排序的tab
			if(mCurrentTab!=1){
				moveTab(v, true);
				doGetCommentsListRequest(newsId, 7,"",tagid);
			}
			mCurrentTab=1;
			mNewView.setTextColor(getResources().getColor(R.color.comment_list_text_color_normal));
			mHotView.setTextColor(getResources().getColor(R.color.comment_list_text_color));
			break;
		case R.id.comment_list_comment_edit_layout://进入编辑评论
			// Disabled so repeated taps cannot open several editors; onActivityResult turns it
			// back on whatever the result was.
			editLayout.setEnabled(false);
			Intent intent=new Intent(getApplicationContext(), CommentEditActivity.class);
			intent.putExtra("comment_id", newsId);
			intent.putExtra("tagid", tagid);
			startActivityForResult(intent, COMMENT_EDIT_REQUEST_CODE);
			break;
		default:
			break;
		}
	}
	
	private void moveTab(View v,boolean order){
		int tmpDemen;
		if(order){
			tmpDemen=dimens;
		}else{
			tmpDemen=-dimens;
		}
		// Slides by +dimens toward the hot tab or -dimens back toward the latest tab.
		TranslateAnimation animation=new TranslateAnimation(0 ,tmpDemen ,  0, 0);  
        animation.setFillEnabled(true);
        animation.setDuration(200);  
        // The arrow jumps back to its start when the animation ends, so the end listener swaps
        // which arrow is visible to leave it in the new spot.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(order){
					mArrowNewView.setVisibility(View.INVISIBLE);
					mArrowHotView.setVisibility(View.VISIBLE);
				}else{
					mArrowNewView.setVisibility(View.VISIBLE);
					mArrowHotView.setVisibility(View.INVISIBLE);
				}
			}
		});
        if(order){
        	mArrowNewView.startAnimation(animation);  
        }else{
        	mArrowHotView.startAnimation(animation);  
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		editLayout.setEnabled(true);
		// Only an editor result carrying COMMENT_EDIT_RESPONSE_CODE starts an upload; a cancel
		// only re-enables the edit bar.
		if(requestCode==COMMENT_EDIT_REQUEST_CODE && resultCode==COMMENT_EDIT_RESPONSE_CODE){
			upLoadCommentContent(data.getStringExtra("comment_id"),data.getStringExtra("content"),data.getStringExtra("tagid"));
		}
	}
	 
	/**
	 * 请求评论列表数据
	 * @param newsId
	 */
	private void doGetCommentsListRequest(String newsId,int tag,String lastId,String tagid){
		// The activity is passed as the IBindData target together with the tag, and bindData uses
		// that tag to choose the latest or hot renderer.
		NetTask task = new NetTask(this, tag);
		// The argument order is news id, last comment id (empty for a first page), then column id.
		task.execute(newsId,lastId,tagid);
	}
	/**
	 * 编辑评论后上传到服务器
	 * 
	 * @param commentId
	 *            新闻id或评论id
	 * @param content
	 *            评论内容
	 */
	private void upLoadCommentContent(final String commentId,
			final String content,final String tagid) {
		new AsyncTask<Boolean, Boolean, Boolean>() {
			@Override
			protected Boolean doInBackground(Boolean... paras) {
				Result result = new HttpRequestUtils().updateComment(
						CommentsAct.this, commentId, content, tagid);
				// A null result or any code other than "0" counts as failure and shows the failure
				// toast.
				if (result != null && result.getCode().equals("0")) {// 成功
					return true;
				} else {
					return false;
				}
			}
			
			@Override
			protected void onPostExecute(Boolean flag) {
				if (flag) {
					toast(getString(R.string.edit_comment_text));
				} else {
					toast("评论失败");
				}
			}
		}.execute();
	}
	
	
	/**
	 * Methods here are called by page script through the jsObj bridge.
	 */
	class ForJsMethods {
		//进入快速评论页面
		/**
		 * id 表示所点击的是哪一条评论
		 * @param id
		 */
		public void comment(String id){
			// The literal 10001 equals COMMENT_EDIT_REQUEST_CODE, so the editor result is handled
			// by onActivityResult just like one opened from the bottom bar.
			startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class).putExtra("comment_id", id).putExtra("tagid", tagid), 10001);
		}
		
		//给某条评论顶或踩
		/**
		 * id是评论Id 
		 * flag为"1"且请求成功时记录到本地
		 */
		public void praise(final String id,final String flag){
			new AsyncTask<Void, Void, Boolean>() {
				protected Boolean doInBackground(Void... params) {
					Result result = new HttpRequestUtils().topOrStep(id, flag,tagid);
					if (result != null && result.getCode().equals("0")) {
						return true;
					} else {
						return false;
					}
				}
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// Only a successful vote with flag "1" is saved; other flags and failed
					// requests leave the local record unchanged.
					if(flag.equals("1")){
						if(result){
							String key="praise_record";
							// The record is one file per news item, keyed by "praise_record" and
							// newsId, that holds comma-separated comment ids.
							String filePath=FileUtils.getFileUrl(key, newsId);
							String praises=(String) FileUtils.unserializeObject(filePath);
							if(TextUtils.isEmpty(praises)){
								FileUtils.serializeObject(filePath, id);
							}else{
								// Adds the new id to the end of the stored list, for example "12"
								// becomes "12,15" after voting on comment 15.
								FileUtils.serializeObject(filePath, new StringBuffer(praises).append(",").append(id).toString());
							}
						}
					}
				}
			}.execute();
		}
		/**
		 * 加载更多评论
		 */
		public void loadMore(String str){
			// The id from the page becomes lastId, so bindData later sees a maxid and appends the
			// results to the current list.
			if(mCurrentTab==0){
				doGetCommentsListRequest(newsId,6,str, tagid);		
			}else{
				doGetCommentsListRequest(newsId, 7,str, tagid);
			}
		}
	}
}
