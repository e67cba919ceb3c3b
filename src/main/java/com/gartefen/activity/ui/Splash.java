/*
 * Shows a splash image for 1.5 seconds, then opens HomeActivity. An image downloaded earlier is
 * shown at once if loading.png exists in the cache directory and its name is recorded in the
 * "config" preferences. Meanwhile a background thread asks the cover-pages service for the current
 * image URL, adding device model, type and screen size to the query. When the file name matches
 * the cached one it skips the download. Otherwise it saves the image as loading.png, records its
 * name and messages the handler to show it.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.gartefen.constants.Constants;
import com.gartefen.manager.UserManager;
import com.ralretra.activity.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

	/**
	 * 网络请求groupUrl
	 */
	private String url = "http://203.0.113.5/i/views/coverpages.json?";
	/**
	 * 欢迎页图片地址
	 */
	private String loadingImage = null;
	/**
	 * ui句柄
	 */
	private Handler handler;
	/**
	 * 设备尺寸
	 */
	private String devicesize;
	/**
	 * 设备型号
	 */
	private String devicemodel;
	/**
	 * 设备类型
	 */
	private String devicetype;

	private File loadingImageDir;

	private SharedPreferences sp;

	private boolean firstInstall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		loadingImageDir = new File(
				Environment.getExternalStorageDirectory()
						+ "/Android/data/com.ralretra.activity/cache/images");
		if (!loadingImageDir.exists())
			loadingImageDir.mkdirs();
		/** 判断是否是首次安装 */
		firstInstall = UserManager.isFirstInstall(getApplicationContext());
		sp = getSharedPreferences("config", MODE_PRIVATE);
		/** 获取本sp中文件名称 */
		String tempImagePath = sp.getString("loading_image", "null");
		if (!tempImagePath.equals("null")
				&& new File(loadingImageDir + "/loading.png").exists())
			loadingImage = tempImagePath;
		// Runs on the main thread, so the download thread sends message 0 here after writing a new
		// image and the view is updated on the UI thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					ImageView imageView = (ImageView) findViewById(R.id.splash);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Bitmap bitmap = BitmapFactory.decodeFile(loadingImageDir
							+ "/loading.png");
					imageView.setImageBitmap(bitmap);
					imageView.invalidate();
					break;
				case 1:
				}
			}
		};
		/** 开启线程下载图片 */
		new Thread() {
			public void run() {
				initSplash();
			};
		}.start();
		if (loadingImage != null) {
			ImageView imageView = (ImageView) findViewById(R.id.splash);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap bitmap = BitmapFactory.decodeFile(loadingImageDir
					+ "/loading.png");
			imageView.setImageBitmap(bitmap);
			imageView.invalidate();
		}
		// Navigation happens after 1500 ms whether or not the background download has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				over();
			}
		}, 1500);
	}

	private void over() {
		Intent intent = new Intent(Splash.this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		Splash.this.finish();
	}

	/**
	 * Builds the query, fetches the JSON and takes data.img.url, then compares its last path
	 * segment with the cached name. If they differ it downloads the image, re-encodes it as PNG
	 * and stores it. Exceptions are logged and end the method, and the connection in hand is
	 * disconnected in finally.
	 */
	private void initSplash() {
		initParams();
		Log.i("aaa", url);
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(Constants.url(url)).openConnection();
			if (-1 == quit(con))
				return;
			String json = toJson(con.getInputStream());
			if (null == json)
				return;
			String imgurl = new JSONObject(json)
					.getJSONObject("data").getJSONObject("img")
					.getString("url");
			Log.i("aaa", imgurl);
			// The cache key is the text after the last slash; a URL ending in /cover/a1.jpg gives
			// a1.jpg.
			String tempImageUrl = imgurl
					.substring(imgurl.lastIndexOf("/") + 1);
			// quit(null) always returns -1, so this condition simply stops when the server's image
			// name equals the cached one.
			if (null != loadingImage && loadingImage.equals(tempImageUrl)
					&& -1 == quit(null))
				return;
			con = (HttpURLConnection) new URL(Constants.url(imgurl)).openConnection();
			quit(con);
			Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());
			if (null == bitmap)
				return;
			OutputStream out = new FileOutputStream(loadingImageDir
					+ "/loading.png");
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			sp.edit().putString("loading_image", tempImageUrl).commit();
			if (null != handler)
				handler.sendEmptyMessage(0);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (null != con)
				con.disconnect();
		}
	}

	/**
	 * Returns 0 only for a non-null connection answering HTTP 200. Otherwise it disconnects any
	 * connection, sends message 1 to the handler and returns -1.
	 */
	private int quit(HttpURLConnection con) {
		try {
			if (null != con && con.getResponseCode() == 200)
				return 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != con)
			con.disconnect();
		handler.sendEmptyMessage(1);
		return -1;
	}

	/**
	 * Reads the whole stream line by line, ending each line with a newline, and returns null if
	 * reading throws.
	 */
	private String toJson(InputStream in) {
		StringBuffer document = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			while ((line = reader.readLine()) != null) {
				document.append(line + "\n");
			}
			reader.close();
			return document.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 获取并添加启动参数
	 */
	private void initParams() {
		// For a 1080x1920 display and model M, url gains
		// devicemodel=M&devicetype=2&device_size=1080x1920. Each call appends again, and
		// initSplash calls it once.
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		this.devicesize = "device_size=" + size.x + "x" + size.y;
		String model = Build.MODEL;
		this.devicemodel = "devicemodel=" + model;
		this.devicetype = "devicetype=2";
		this.url += new StringBuilder().append(devicemodel).append("&")
				.append(devicetype).append("&").append(devicesize).toString();
	}

}
