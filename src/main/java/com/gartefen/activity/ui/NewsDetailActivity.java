/*
 * Shows one news article in a WebView that first loads a bundled HTML template and then receives
 * the article JSON through a JavaScript call once that page finishes loading. The article id,
 * type, tag and redirect URL come from intent extras. The response callback doGetDetailResponse
 * hides the progress bar, exposes ForJsMethods to page script under jsObj, fills in the like count
 * and, for type 4, sets up the audio player. Page script calls ForJsMethods, which hands view
 * changes to a Handler or runOnUiThread. Ad impression and click URLs are pinged on a single
 * background thread.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gartefen.activity.widget.Mp3View;
import com.gartefen.activity.widget.NewsDetailWebView;
import com.gartefen.audio.AudioService;
import com.gartefen.constants.Constants;
import com.gartefen.entry.NewJson;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Num;
import com.gartefen.http.HtmlUtils;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.gartefen.manager.AudioManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.parser.json.NewsDetailJsonParser;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.PreferenceUtils;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsDetailActivity extends DetailActivity implements IBindData, View.OnClickListener{

	/**
	 * Message codes that ForJsMethods posts to handler: FULL_SCREEN_MODE hides the title and
	 * bottom bars, and WINDOW_SCREEN_MODE brings them back.
	 */
	public static final int FULL_SCREEN_MODE = 0;
	public static final int WINDOW_SCREEN_MODE = 1;
	private NewsDetailWebView webView;
	private ProgressBar progressBar;
	/**底部**/
	private RelativeLayout editLayout;
	private Mp3View mp3View;
	private  TextView tvGoodNum;
	private ImageView btnShare;
	/** webchromeclient*/
	private MyWebChromeClient xwebchromeclient;
	/**
	 * The view the page handed over for fullscreen video; it is non-null exactly while it sits in
	 * fullScreenLayout, which is what inCustomView reports.
	 */
	private View xCustomView;
	/**
	 * Saved with xCustomView so onHideCustomView can tell the WebView that its custom view has
	 * gone.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	/**
	 * Created in onShow; it moves bridge calls, which WebView makes off the UI thread, onto the
	 * thread that owns the views.
	 */
	private Handler handler;
	/**
	 * Name under which page script reaches ForJsMethods.
	 */
	private static final String jsObj = "jsObj";
	/**
	 * Bundled template page; shouldOverrideUrlLoading also uses it as a prefix to decide whether
	 * jsObj stays exposed.
	 */
	private static final String DETAIL_PAGE_URL = "file:///android_asset/new_detail/index.html";
	/**
	 * A single thread, so ad pings run one after another; onDestroy shuts it down.
	 */
	private ScheduledExecutorService mSendLogScheduler = Executors.newScheduledThreadPool(1);
	private ImageView iv_font_size;
	/**
	 * True while the bars are hidden; onKeyDown then asks the page to leave full screen instead of
	 * calling back().
	 */
	private boolean isFullScreen = false;
	/**
	 * Records the size now applied; change() flips it between "小" and "大", starting from "小".
	 */
	private String font_flag = "小";
	
	@Override
	public void onShow(Bundle savedInstanceState) {
		// Must run before initMp3, which parses the mType read here.
		initDate(getIntent());		
		initMp3();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case FULL_SCREEN_MODE: {
					fullScreenMode();
					break;
				}
				case WINDOW_SCREEN_MODE: {
					windowMode();
					break;
				}
				}
			}
		};
		
		iv_font_size = (ImageView) findViewById(R.id.iv_font_size);
		iv_font_size.setVisibility(View.VISIBLE);
		iv_font_size.setOnClickListener(this);
		
		// The top-bar share button shares the onClick path of the bottom share button.
		btn_share = (ImageView) findViewById(R.id.btn_next_share);
		btn_share.setVisibility(View.VISIBLE);
		btn_share.setOnClickListener(this);
		
	}
	
	
	/**全屏模式*/
	private void fullScreenMode(){
		hideTitleView();
		hideBottomView();
		isFullScreen = true;
	}
	
	/**窗口模式*/
	private void windowMode(){
		showTitleView();
		showBottomView();
		isFullScreen = false;
	}
	

	/**
	 * Reads the extras bundle, which must not be null. The timestamp comes from preference key
	 * detail_<id> with default "0"; for example, id 123 reads detail_123.
	 */
	private  void initDate(Intent intent) {
		mType = intent.getExtras().getString("news_type");
		mNewsId = intent.getExtras().getString("news_id");
		tagId = intent.getExtras().getString("tagid");
		mRedirectUrl = intent.getExtras().getString("redirect_url");
		timestamp = PreferenceUtils.getStringPreference("detail_"+mNewsId, "0", NewsDetailActivity.this);
	}
	
    private void initMp3(){
    	// Integer.parseInt throws on a null or non-numeric type. Only type 4 swaps the bottom bar
    	// for mp3View.
    	if(Integer.parseInt(mType)==4){
    		MLog.i("initMp3()");
    		hideBottomView();
    		mp3View.setVisibility(View.VISIBLE);
        	mp3View.onCreate();
    	}
    }

    private void setMp3(){
    	//设置audio播放数据
		mp3View.setMusicList(detail, 0);
		mp3View.setVisibility(View.VISIBLE);
		//设置分享按钮点击
		mp3View.getBtn_share().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		//设置评论按钮点击
		mp3View.setOnBtn_commentOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToCommentAct(detail.getArticle().getId());
			}
		});
    }
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		MLog.i("onNewIntent()");
		
		// The activity instance is reused, so the extras are read again and the request below uses
		// the new article's id, type, tag and timestamp.
		initDate(intent);
		//重新请求数据
		doGetNewsDetailRequest(progressBar,mNewsId,mType,timestamp,tagId,mRedirectUrl);
	}

	@Override
	protected void next() {
		// The dialog is prepared on every call but shown only once an article has loaded.
		initSettingDialog(webView);
		if(detail!=null){
			showSettingDialog();
		}
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.new_detail_center_view, null);
		webView = (NewsDetailWebView) view.findViewById(R.id.new_detail_center_view_web);
        // Runs as soon as webView is found, so settings and the bridge are in place before any URL
        // loads.
        initWebView();
        
		mp3View = (Mp3View) view.findViewById(R.id.new_detail_center_view_layout_mp3);
		progressBar = (ProgressBar)view.findViewById(R.id.default_progressbar);
		return view;
	}

	@Override
	protected View getBottomView() {
		View view = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		editLayout = (RelativeLayout) view.findViewById(R.id.comment_edit_layout);
		tvGoodNum = (TextView) view.findViewById(R.id.good_num);
		btnShare = (ImageView) view.findViewById(R.id.text_comment_share);
		
		editLayout.setOnClickListener(this);
		tvGoodNum.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_edit_layout:
			if(detail!=null){				
				// Disabled so a double tap can't open two editors; onActivityResult re-enables it
				// whatever the result.
				editLayout.setEnabled(false);
				startActivityForResult(new Intent(getApplicationContext(),CommentEditActivity.class).putExtra("comment_id", detail.getArticle().getId()).putExtra("tagid", tagId),10001);
			}
			break;
		case R.id.good_num:
			if(detail!=null){				
				// The like count opens comments for mNewsId, while the editor above uses the
				// parsed article id.
				jumpToCommentAct(mNewsId);
			}
			break;
		case R.id.text_comment_share:
			share();
			break;
			
		case R.id.iv_font_size://设置字体
			change(webView);
			break;
			
		case R.id.btn_next_share://点击分享
			share();
			break;
		}
	}
	
	/**字体设置*/
	public void change(WebView wb){
		if(font_flag.equals("大")){
			HtmlUtils.setTextSize(wb, 19);//参数2 19 小 26 大
			iv_font_size.setImageResource(R.drawable.jia);
			font_flag = "小";
		} else if (font_flag.equals("小")) {
			HtmlUtils.setTextSize(wb, 26);
			iv_font_size.setImageResource(R.drawable.jian);
			font_flag = "大";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enabled for every returning activity, not only the comment editor.
		editLayout.setEnabled(true);
		//上传评论
		if(requestCode == 10001&&resultCode==1001){
			upLoadCommentContent(data.getStringExtra("comment_id"),data.getStringExtra("content"), data.getStringExtra("tagid"));
		}
	}
	
    /**
     * 
     * 说明：与js交互接口类
     */
    class ForJsMethods {
    	//***打开链接*//*
        public void clickLink(String url) {
        	// Opens the link outside this WebView in the browser activity named below.
        	String newUrl = url;
        	Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
        	it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        	startActivity(it);
        }
    	//***全屏*//*
        public void fullScreenMode() {
        	// Posted instead of called directly, because bridge methods run off the UI thread;
        	// handleMessage then calls the activity's own fullScreenMode.
        	Message msg = handler.obtainMessage(FULL_SCREEN_MODE);
        	handler.sendMessage(msg);
        }
        //***窗口模式*//*
        public void windowScreenMode() {
        	Message msg = handler.obtainMessage(WINDOW_SCREEN_MODE);
        	handler.sendMessage(msg);
        }
        //***停止播放音频*//*
        public void stopAudio() {
        	// Stops only when the service reports that audio is playing.
        	if(AudioService.isPlaying())
        		AudioManager.getInstance(NewsDetailActivity.this).stop();
        }
        
        public void checkBigPic(String url) {
        	// Starting the activity is moved onto the UI thread for the same reason the
        	// full-screen calls go through handler.
        	runOnUiThread(new Runnable() {
        		public void run() {
        			startActivity(new Intent(NewsDetailActivity.this, BigImageActivity.class).putExtra(BigImageActivity.URL, url));
        		}
        	});
        }
    	
    	//***广告点击上报*//*
    	public void sendClkData(String redirect_type,String jump_url,String clk_url) {
    		// Opens the ad target page first, then pings each comma-separated click URL through
    		// sendAdStatistics.
    		Intent intent = new Intent(NewsDetailActivity.this, AdWebActivity.class);
    		intent.putExtra("jump_url", jump_url);
    		startActivity(intent);
    		sendAdStatistics(clk_url);
    	}
    	//***广告展示上报*//*
    	public void sendImpData(String imp_url) {
    		sendAdStatistics(imp_url);
    	}
    	//***用户答题*//*
        public void userSurvey(String optionId) {
        	// An empty option id sends nothing; otherwise NetTask code 8 gets the article id, tag
        	// and option.
        	if(!TextUtils.isEmpty(optionId))
        	new NetTask(NewsDetailActivity.this,8).execute(detail.getArticle().getId(),tagId,optionId);   
        }
    	//***献爱心*//*
        public void offerLove(String content) {
        	Toast.makeText(NewsDetailActivity.this, "献爱心:"+content, Toast.LENGTH_SHORT).show();
        }
    	//***订阅*//*
        public void subscribe(String organizationId) {
        	boolean isSubscribe = SubscribeManager.getInstance().query(organizationId);
        	// Sends the opposite of the current state: an id already subscribed sends false, and
        	// one not subscribed sends true.
        	new NetTask(NewsDetailActivity.this,9).execute(organizationId,!isSubscribe);
        }
    	//***进入话题*//*
        public void enterSubscribe(String subscribeId, String subscribeName) {
        	Intent intent = new Intent(NewsDetailActivity.this, InstitutionActivity.class);
        	intent.putExtra( "institution_id" , subscribeId);
        	intent.putExtra( "institution_name" , subscribeName);
        	startActivity(intent);
        }
    	//***关键词搜索*//*
        public void searchKeyword(String keyword) {
        	startActivity(new Intent(NewsDetailActivity.this,SearchActivity.class).putExtra("keyword", keyword));
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        }
    	//***相关新闻*//*
        public void relatedNews(String newsId,String itemType,String tagId) {
        	// Starts a fresh detail screen with the same extra keys that initDate reads;
        	// redirect_url is not set here, so it reads as null.
        	Intent intent = new Intent(getApplicationContext(),NewsDetailActivity.class);
        	Bundle bundle = new Bundle();
    		bundle.putString("news_id", newsId);//新闻id
    		bundle.putString("news_type", itemType);//跳转的类型
    		bundle.putString("tagid", tagId);//tagId
    		intent.putExtras(bundle);
    		startActivity(intent);

        }
    	//***赞 踩*//*
        public void praise(final String id,final String flag) {
        	// Sends the vote off the UI thread; it counts as success only when a result comes back
        	// with code "0".
        	new AsyncTask<Void, Void, Boolean>() {
        		
                   @Override
                   protected Boolean doInBackground(Void... arg0) {
                	   com.gartefen.entry.Result result = new HttpRequestUtils().topOrStep(id,flag, tagId);
                	   if(result!=null&&result.getCode().equals("0")){
                		   return true;
                	   }
                	  return false;
                   }
                   
                   @Override
                    protected void onPostExecute(Boolean result) {
                          super.onPostExecute(result);
                          // Only a successful flag "1" is recorded.
                          if(flag.equals("1")&&result){
                        	  // The record file is keyed by article id and holds comma-joined ids:
                        	  // a first vote for 7 stores "7", and a later vote for 9 makes it
                        	  // "7,9".
                        	  String filePath = FileUtils.getFileUrl("praise_record", detail.getArticle().getId());
                        	  String praise = (String) FileUtils.unserializeObject(filePath);
                        	  if(TextUtils.isEmpty(praise)){
                        		  FileUtils.serializeObject(filePath, id);
                        	  }else{
                        		  FileUtils.serializeObject(filePath, new StringBuffer(praise).append(",").append(id).toString());
                        	  }
                          }
                   }

            }.execute();
        }
    	//***评论*//*
        public void comment(String topicId) {
        	// Uses request code 10001, so the result is uploaded by onActivityResult like an
        	// edit-bar comment.
        	startActivityForResult(new Intent(getApplicationContext(),CommentEditActivity.class).putExtra("comment_id", topicId).putExtra("tagid", tagId),10001);
        }
    }

    /**
     * Moves the page's fullscreen video into fullScreenLayout in landscape, then back to the
     * WebView in portrait.
     */
    class MyWebChromeClient extends WebChromeClient{

        private View xprogressvideo;
    		
    	@Override
    	public void onHideCustomView() {
    		super.onHideCustomView();
    		// With nothing shown it returns at once, so a repeated hide call does nothing.
    		if (xCustomView == null)
    			return;
    		// Hide the custom view.
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		xCustomView.setVisibility(View.GONE);
    		// Remove the custom view from its container.
    		fullScreenLayout.removeView(xCustomView);
    		xCustomView = null;
    		fullScreenLayout.setVisibility(View.GONE);
    		// The WebView is told only after the view is removed and the state cleared.
    		xCustomViewCallback.onCustomViewHidden();
    		// Show the content view.
    		webView.setVisibility(View.VISIBLE);
    	}

    	@Override
    	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    		super.onShowCustomView(view, callback);

    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		webView.setVisibility(View.INVISIBLE);
    		
    		// While one custom view is already up, a new request is refused by hiding it at once.
    		if (xCustomView != null) {
    			callback.onCustomViewHidden();
    			return;
    		}else {
    			fullScreenLayout.addView(view);
    			xCustomView = view;
    			xCustomViewCallback = callback;
    			fullScreenLayout.setVisibility(View.VISIBLE);
    		}
    	}

    	@Override
    	public View getVideoLoadingProgressView() {
    		return super.getVideoLoadingProgressView();
    	}

    	
    }
    
	private void initWebView() {
		
		xwebchromeclient = new MyWebChromeClient();
		
	    webView.setHorizontalScrollBarEnabled(false);//水平不显示
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The cache mode is chosen once at setup: online uses default loading, offline prefers
        // cached copies.
        if(CommonUtils.isNetworkConnected()){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(xwebchromeclient);
		// The bridge is also added again in doGetDetailResponse, just before the template loads.
		webView.addJavascriptInterface(new ForJsMethods(), jsObj);
	}
	
	 public boolean inCustomView() {
	        return (xCustomView != null);
	    }
	    
	    /**
	     * Portrait is set again here even when onHideCustomView returns early.
	     */
	    public void hideCustomView() {
	    	 xwebchromeclient.onHideCustomView();
	         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	        try {
				// Calls WebView.onResume by name through reflection; any failure, including a
				// missing method, is only printed.
				webView.getClass().getMethod("onResume").invoke(webView, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        try {
	        	// Same reflective pattern as onResume, for onPause.
	        	webView.getClass().getMethod("onPause").invoke(webView, (Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Stops new pings being scheduled; under the executor's default policy, tasks already
	    	// queued still run.
	    	mSendLogScheduler.shutdown();
	    	if (mp3View!=null) {
	    		mp3View.onDestory();
	    	}
	    	fullScreenLayout.removeAllViews();
	    	// Blanks and stops the page before the clients are cleared and the view destroyed, so
	    	// template script stops calling in.
	    	webView.loadUrl("about:blank");
	    	webView.stopLoading();
	    	webView.setWebChromeClient(null);
	    	webView.setWebViewClient(null);
	    	webView.destroy();
	    	webView = null;
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		if (isFullScreen) {
	    			// Asks the page script to leave full screen instead of closing the screen.
	    			webView.loadUrl("javascript:exitFullSrceen()"); 
				}else {	    			
			        back();
				}
	    		
	    	}
	    	return false;
	    }    
	    
	
	@SuppressWarnings("deprecation")
	@Override
	public void doGetDetailResponse(final String json,final String operatStr) {
		
		MLog.i("AAAdoGetDetailResponse()"+"json="+json);
		
		// An empty response leaves the progress bar and page as they are, but type 4 still reaches
		// setMp3 below.
		if(!TextUtils.isEmpty(json)){
			//json 不为空，则 隐藏 progressBar
			progressBar.setVisibility(View.GONE);
			// Returns after onDestroy has cleared webView, which also skips setMp3.
			if(webView==null)
				return;
				webView.addJavascriptInterface(new ForJsMethods(), jsObj);
				// Only the template loads here; the article data is pushed into it in
				// onPageFinished.
				webView.loadUrl(DETAIL_PAGE_URL);
				webView.setWebViewClient(new WebViewClient(){
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// jsObj stays exposed only on pages under the template prefix, so any
							// other page navigated to cannot call ForJsMethods.
							if (url != null && url.startsWith(DETAIL_PAGE_URL)) {
								view.addJavascriptInterface(new ForJsMethods(), jsObj);
							} else {
								view.removeJavascriptInterface(jsObj);
							}
							// The WebView loads the URL itself, and returning false lets the load
							// go on.
							view.loadUrl(url);
						    return false;
						}
						
						/*
						 * 页面加载完成后调用renderHtml()渲染数据
						 */
						@Override  
						public void onPageFinished(WebView view, String url) { 
						    super.onPageFinished(view, url);  
						    // Re-parses json on every page finish, wraps it with an empty Result
						    // in a NewJson, and passes its Gson text to renderHtml with operatStr
						    // inserted as the raw second argument.
						    NewsDetail detailObj = (NewsDetail) new NewsDetailJsonParser().getObject(json);
						    Gson gson = new Gson();  
						    NewJson nj = new NewJson();
						    com.gartefen.entry.Result r = new com.gartefen.entry.Result();
						    nj.setResult(r );
						    nj.setData(detailObj);
						    String newJson = gson.toJson(nj);
						    webView.loadUrl("javascript:renderHtml("+ newJson +","+operatStr+")");
						    // The size is set after renderHtml so the rendered text uses
						    // mTextSize.
						    HtmlUtils.setTextSize(webView, mTextSize);
						} 
	        	});
				//设置 头部相关数据
				try {
					// detail is set through the manager separately from the page data; an
					// exception is only printed and leaves detail as it was.
					detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
					if(detail!=null&&CheckUtils.isNoEmptyList(detail.getArticle().getNums())){
						// Shows the count from the first Num entry, when the list is not empty.
						tvGoodNum.setText(((Num) detail.getArticle().getNums().get(0)).getNums_num());
					}
					MLog.i("doGetDetailResponse detail="+detail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		if(Integer.parseInt(mType)==4){
			setMp3();
		}
	}
	
	public String getRnd() { 
	 	// Math.random is in [0,1), so ran is 0 to 99999999; for example, 0.1234 gives 12340000.
	 	int ran=(int)(Math.random()*100000000); 
	 	String ret=String.format("%d",ran); 
	 	return ret;
	} 
	 
	public String setUrl(final String u) { 
	 	// getRnd runs once, so every "[rnd]" in u gets the same number.
	 	return u.replace("[rnd]",getRnd()); 
	}
	
	
	public void sendAdStatistics(String adUrl) {
		if(!TextUtils.isEmpty(adUrl)){
			// Empty pieces are skipped: "a,,b" pings a and b, each with its own random number.
			String[] urls = adUrl.split(",");
			if(urls.length>0){
				for(int i=0;i<urls.length;i++){
					String s = urls[i];
					if(!TextUtils.isEmpty(s)){
						// A zero delay runs the ping as soon as the single scheduler thread is
						// free.
						mSendLogScheduler.schedule(new PingUrlRunnable(setUrl(s)), 0, TimeUnit.SECONDS);
					}
				}
			}
		}
	}
	
    public class PingUrlRunnable implements Runnable {
    	
    	private String url;
    	
    	public PingUrlRunnable(String url) {
			this.url = url;
		}
    	
        public void run() {
            // Uses a new client for each ping; the response is ignored, errors are only printed,
            // and the connection manager is shut down in finally.
            HttpClient httpClient = new DefaultHttpClient();
            try {
				HttpGet httpGet = new HttpGet(Constants.url(url));
				httpClient.execute(httpGet);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
     }
    
	@Override
	public void doSubscribeResponse(String organizationId, com.gartefen.entry.Result result) {
		
	}

}
