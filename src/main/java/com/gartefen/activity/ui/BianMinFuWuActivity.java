/*
 * Shows a convenience-services screen made of a title, a grid filled by BianMinFuWuAdapter and a
 * banner image at the top. onCreate starts a worker thread that fetches the menu list and picks
 * the banner icon. That thread hands the resulting URL to the UI thread, where loadImage shows
 * either a cached drawable or the one the loader delivers later. getBitmap fetches a bitmap
 * directly over HTTP, and saveData packs the fetched groups into a map for
 * ActionController.postFile.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.action.file.SaveBianMinListByFile;
import com.gartefen.activity.act.BianMinFuWuAct;
import com.gartefen.activity.adapter.BianMinFuWuAdapter;
import com.gartefen.activity.controller.BianMinFuWuFileController;
import com.gartefen.activity.controller.BianMinFuWuWebController;
import com.gartefen.constants.Constants;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.BianMinListManager;
import com.gartefen.utils.AsnycImageLoader;
import com.ralretra.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BianMinFuWuActivity extends LeftActivity implements View.OnClickListener {

	private GridView gridView;
	private BianMinFuWuAdapter adapter;
	private BianMinFuWuFileController fileController;
	private BianMinFuWuWebController controller;
	private BianMinFuWuAct act;
	private List<ZhengWuGroup> groups;
	private AsnycImageLoader loader = null;
	private static int ID = R.drawable.guanggaotu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianminfuwu_activity);
		loader = new AsnycImageLoader();
		// Permits everything on the main thread; getGuanggao's web request runs on a thread of its
		// own. The check skips versions up to 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		initView();
		
		// The banner's request runs on its own thread, so the screen doesn't wait for it. The grid
		// is set up on the main looper after onCreate returns.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getGuanggao();				
			}
		}).start();
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				getData();				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the grid and attaches a fresh adapter. It runs from the Runnable posted in
	 * onCreate, so it executes on the main thread once onCreate has returned.
	 */
	public void getData(){
		gridView = (GridView) findViewById(R.id.bmfu_gridview);
		adapter = new BianMinFuWuAdapter(this);
		gridView.setAdapter(adapter);
	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("便民服务");
	}
	/**
	 * Runs on the worker thread and fetches the menu list with a GET request. If anything throws,
	 * the URL stays null, and loadImage is still posted with that null URL.
	 */
	private void getGuanggao()
	{
		groups=new ArrayList<ZhengWuGroup>();
		BianMinListManager manager=BianMinListManager.getInstance();
		//这是图片下载路径
		String guanggaotuurl=null; 
		try {
			groups=manager.getBianMinListByWeb("http://203.0.113.5:60/appcms/api/menu?type=3", null, "GET");
			ZhengWuGroup zwg=new ZhengWuGroup();
			// zwg is overwritten on every match, so the last group whose parent id is not the text
			// "null" wins. With parent ids "null", "5", "7", the third group's icon is used. If no
			// group matches, zwg stays the empty ZhengWuGroup created above.
			for(int i=0;i<groups.size();i++)
			{
				if(!groups.get(i).getParent_Id().equals("null"))
				{
					zwg=groups.get(i);
				}
			}
			String server="http://203.0.113.5:60";
			// The icon value is appended to the server root as a path, so an icon of "/img/a.png"
			// becomes server + "/img/a.png".
			guanggaotuurl=server+zwg.getIcon0();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A final copy is needed so the anonymous Runnable can capture the value.
		final String url = guanggaotuurl;
		// The banner is set on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView banner=(ImageView) findViewById(R.id.bianmin_guanggao_banner);
				loadImage(url, banner, "bianminfuwutoutu");
			}
		});
	}
	/**
	 * Builds the full URL through Constants.url and issues a GET with a 5000 ms connect timeout.
	 * The stream is decoded only on HTTP 200, and any other status returns null. The finally block
	 * closes the stream even if decoding throws, while connection errors propagate as IOException.
	 */
	public Bitmap getBitmap(String path) throws IOException {
		URL url = new URL(Constants.url(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		Bitmap bitmap=null;
		if (conn.getResponseCode() == 200) {
			InputStream inputStream = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
		}
		return bitmap;
	}	
	/**
	 * Fills the map with page_num 0, this class's name as type, the directory "bianmin_test" and
	 * the current groups list. It then posts the map to SaveBianMinListByFile through
	 * ActionController with no callback.
	 */
	private void saveData() {

		Map<String, Object> result = new HashMap<String, Object>();
		int pageNum=0;
		String type=this.getClass().getName();
		result.put("page_num",pageNum);
		result.put("type",type);
		result.put("path_dir", "bianmin_test");
		result.put("bianmin_list_by_web", groups);

		ActionController.postFile(this, SaveBianMinListByFile.class, result,
				null);

	}
	/**
	 * The loader may return a cached drawable right away, and that drawable is set immediately.
	 * Otherwise the callback sets the drawable on the same view when loading finishes. en is
	 * passed through to the loader unchanged.
	 */
	public void loadImage(String url, ImageView rl,String en) {
		Drawable cacheImage = loader.loadDrawable(url, new AsnycImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable drawable) {
						rl.setImageDrawable(drawable);
					}
				},en);		
		if (cacheImage != null) {
			rl.setImageDrawable(cacheImage);
		}
		
	}


}
