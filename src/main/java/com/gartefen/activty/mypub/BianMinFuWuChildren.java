/*
 * Shows a web page inside the app for one convenience-service entry chosen by the caller. onCreate
 * reads the page address and heading from the launching intent's extras and puts the heading in
 * the title view. It loads the address into a JavaScript-enabled WebView, with a progress bar that
 * follows loading and hides when it is done. Links tapped in the page open in the same WebView,
 * and onClick closes the screen when the back image is the clicked view.
 */
package com.gartefen.activty.mypub;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralretra.activity.R;
import com.gartefen.constants.Constants;

public class BianMinFuWuChildren extends Activity implements View.OnClickListener {
	private ProgressBar	pb;//进度条
	private String url;//加载URL
	private String title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianminfuwu_children);
		Bundle bundle = getIntent().getExtras();
		// Both values come from the launch bundle: "wap" is the page address and "title" is the
		// heading text.
		url = bundle.getString("wap");
		title = bundle.getString("title");
		WebView webView = (WebView) findViewById(R.id.bmfu_children_wv);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		TextView tv = (TextView) findViewById(R.id.bmfw_title);
		tv.setText(title);
		// The progress callback uses pb, which is assigned only below. This works because
		// callbacks start only after loadUrl at the end of onCreate.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);//加载进度
				if(newProgress == 100)//当进度达到100时，将进度条隐藏
					pb.setVisibility(View.GONE);
				super.onProgressChanged(view, newProgress);
			}
		});
		pb = (ProgressBar) findViewById(R.id.bmfw_children_pb);
		// WebChromeClient reports progress from 0 to 100, so with a max of 100 each reported value
		// maps straight onto the bar.
		pb.setMax(100);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The tapped link is logged and then loaded into this same WebView instead of
				// being handed to another app.
				Log.i("url", url);
				view.loadUrl(url);
				return false;
			}
		});
		webView.loadUrl(Constants.url(url));

	}
	
	private static final String GUANGGAO = "http://m.people.cn/";
//	天气查询
	private static final String TIANQICHAXUN = "http://waptianqi.2345.com/taiyuan-53772.htm";
//	家电维修
	private static final String JIADIANWEIXIU = "http://m.58.com/ty/dianqi/";
//	黄页信息
	private static final String HUANGYE = "http://qy.m.58.com/m_entlist/ty/";
//	机票信息
	private static final String JIPIAO= "http://m.ctrip.com/html5/Flight";
	private static final String HANGBANZIXUN= "http://m.ctrip.com/html5/Flight/Schedule/";
	
//	其他
	private static final String YINHANG = "http://3g.ganji.com/ty_yinhang/?vvcc=3g";
	private static final String YIYUAN = "http://m.haodf.com/touch/hospital/sx/all/list.htm";
	private static final String XUEXIAOZIXUN = "http://3g.ganji.com/ty_xuexiao/?vvcc=3g";
	private static final String CANTING = "http://m.dianping.com/shoplist/35/d/1/c/10/s/s_-1";
	private static final String JIAYOUZHAN = "http://t.cn/RhsK5Sb";
	private static final String ZHENGFUJIGUAN = "http://t.cn/RhsKmV5";
	private static final String WULIUKUAIDI = "http://m.kuaidi100.com/";
	private static final String DIANYINGZIXUN = "http://m.maoyan.com/#type=movies";
	private static final String WEIZHANG = "http://cha.wcar.net.cn/360";
	private static final String GONGJIAO = "http://m.8684.cn/taiyuan_bus";
	private static final String JIUDIANXINXI = "http://m.ctrip.com/html5/hotel";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bmfu_goback_iv:
			finish();
			break;

		default:
			break;
		}
		
	}
	
}
