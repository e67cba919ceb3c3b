/*
 * Shows one city's news in an embedded NewsFragment, starting with a fixed default channel, and
 * lets the user change city either by picking one in DiShiZhongLanChildren or through device
 * location. onCreate reads the saved current_city, builds the main-thread handler, starts the
 * location client and then loads the default fragment. The location listener stores coordinates
 * and posts to the handler, which either shows a dialog that can open the picker or fetches the
 * channel list and passes the matching city to onActivityResult. A picked city and a located city
 * both arrive in onActivityResult with request code 0, which replaces the fragment and the
 * heading.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gartefen.action.web.GetLocalChannelByWeb;
import com.gartefen.activity.adapter.QieHuanChengShiAdapter;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.MLog;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiShiZhongLanActivity extends LeftActivity implements View.OnClickListener {

	private GridView gridView;
	private List<TopChannel> localList;
	private QieHuanChengShiAdapter adapter;
	private Dialog dlg;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	Handler handler;
	List<RelativeLayout> listView;
	SharedPreferences sharedPreferences;
	/**
	 * Read from the config preferences in onCreate so the listener can tell an unchanged city from
	 * a new one; the listener writes a new city to preferences but does not assign this field.
	 */
	String currentCity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
		currentCity = sharedPreferences.getString("current_city", null);
		
		setContentView(R.layout.dishizhonglan_activity);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("城市纵览");

		// Kept as a field because initView and onActivityResult both begin transactions on it.
		fragmentManager = this.getSupportFragmentManager();

		// Created in onCreate on the main thread, so messages sent from the location listener are
		// handled there. What 10086 builds a dialog; what 33 shows the located city's news.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 10086:
						// A new dialog is built for each message, and its buttons refer to it
						// through the final local d so they can dismiss it.
						final Dialog d = new Dialog(DiShiZhongLanActivity.this,
								R.style.custom_dialog);
						d.setContentView(R.layout.custom_dialog);
						TextView v;
						v = (TextView) d.findViewById(R.id.dialogTitle);
						v.setText("城市定位");
						v = (TextView) d.findViewById(R.id.dialogText);
						v.setText("你当前不在山西省\n默认将为你设置为太原市");
						TextView leftButton = (TextView) d.findViewById(R.id.dialogLeftBtn);
						TextView rightButton = (TextView) d.findViewById(R.id.dialogRightBtn);
						leftButton.setText("自己选择");
						rightButton.setText("确定");
						leftButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								d.dismiss();
								// Passes the switch view to the activity's own click handler, so
								// the picker opens just as it would from a tap on that button.
								DiShiZhongLanActivity.this.onClick(findViewById(R.id.dishi_qiehuan));
							}
						});
						rightButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								d.dismiss();
							}
						});
						d.show();
						break;
					case 33:
						// The located city among the 本地 children, shown as a picked city is.
						final String city = (String) msg.obj;
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("type", "top");
						// The request sends only the type, with no timestamp or coordinates, so
						// the answer does not depend on the saved location.
						ActionController.postWeb(DiShiZhongLanActivity.this, GetLocalChannelByWeb.class, params, new IResultListener() {
							public void onStart() {
							}

							public void onFinish(Map<String, Object> result) {
								for (TopChannel c : (List<TopChannel>) result.get("news_list_by_web")) {
									// The name must equal the located city exactly; with no match
									// nothing changes, and with two matches the fragment is
									// replaced twice.
									if (city.equals(c.getName())) {
										// Goes through onActivityResult with request code 0 and
										// RESULT_OK, so the located city takes the same path as a
										// city returned by the picker.
										onActivityResult(0, RESULT_OK, new Intent().putExtras(DiShiZhongLanChildren.cityBundle(c)));
									}
								}
							}

							public void onFail(int statusCode) {
							}
						});
						break;
					default:
						break;
				}
			}
			
		};
		
		// 开启定位
		if (mLocationClient == null) {
			// The field starts out null, so the client is created on the first onCreate and reused
			// if it already exists.
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// With a 1000 ms span the client keeps reporting about once a second until a branch of the
		// listener calls stop.
		option.setScanSpan(1000); // 设置发起定位请求的间隔
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向

		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		// 请求定位
		mLocationClient.requestLocation();

		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else
			MLog.d("locClient is null or not started");

		
		// The default channel is loaded without waiting for a fix; a located city in Shanxi that
		// differs from current_city later replaces it.
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result comes back only when the picker's list item was tapped; any other way of
		// closing it leaves the current fragment in place.
		if (resultCode == RESULT_OK && requestCode == 0) {
			final NewsFragment fragment = new NewsFragment();
			Bundle bundle = data.getExtras();
			TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);

			// The name comes from cityBundle; a channel named 长治市 makes the heading 长治市新闻.
			dishi_city_name.setText(bundle.getString("name") + "新闻");

			fragment.setArguments(bundle);
			fragmentTransaction = fragmentManager.beginTransaction();
			// Replace keeps a single news fragment in the container however many times a city is
			// chosen.
			fragmentTransaction.replace(R.id.dishizhonglan_fragment, fragment);
			// This can run from the handler after the state is saved, where a plain commit would
			// throw IllegalStateException, so the state-loss variant is used.
			fragmentTransaction.commitAllowingStateLoss();

			// The 500 ms delay, not a lifecycle callback, is what gives the fragment time to
			// attach before refreshData runs.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					fragment.refreshData();
				}
			}, 500);
		}
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			// Stops the periodic reports so the listener no longer posts to this activity's
			// handler after it is destroyed.
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 初始化一个fragment
	 */
	private void initView() {
		final NewsFragment fragment = new NewsFragment();
		fragmentTransaction = fragmentManager.beginTransaction();
		Bundle bundle = addParams();
		TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);

		fragment.setArguments(bundle);

		// Added rather than replaced because the container is empty on first creation;
		// onActivityResult later replaces it.
		fragmentTransaction.add(R.id.dishizhonglan_fragment, fragment);

		fragmentTransaction.commit();

		fragment.getRefreshData();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}

	TopChannel item;

	/**
	 * Builds the default channel's arguments with the same keys cityBundle uses, minus name: id 12
	 * gives pDir Local_test12 and key tagId12. It also sets the heading, so it needs the content
	 * view set first.
	 */
	private Bundle addParams() {
		Bundle bundle = new Bundle();
		item = new TopChannel();
		item.setId("12");
		item.setE_name("Local");
		item.setType("1");
		item.setName("太原市新闻");

		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		// 构建标示此fragment唯一特征的key
		bundle.putString("key", "tagId" + item.getId());
		TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);
		dishi_city_name.setText(item.getName());

		return bundle;
	}

	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
			case R.id.dishi_qiehuan:
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.activity_title);
				intent = new Intent(this, DiShiZhongLanChildren.class);
				bundle = new Bundle();

				// 把当前城市名传递到城市选择界面
				TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);
				// The heading text carries the 新闻 suffix, so the picker receives for example 太原市新闻
				// rather than the bare city name.
				String city = dishi_city_name.getText().toString();
				bundle.putString("city", city);

				intent.putExtras(bundle);
				// The bottom edge of the title bar, in pixels, sent along as Y.
				int y = rl.getBottom();
				intent.putExtra("Y", y);
				// Request code 0 is the only one onActivityResult reacts to.
				startActivityForResult(intent, 0);

				overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				break;

			default:
				break;
		}
	}

	// 定位监听
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// In Shanxi with the saved current_city: stop quietly. In Shanxi with another city:
			// save it as current_city and post what 33 with the city. No province or outside Shanxi: post 10086 with the
			// address. In Shanxi with a null city the client is not stopped, so it reports again
			// after the scan span.
			if (null != location) {
				// Saved under the keys latitude and lontitude, which the picker reads back as the
				// lan and lon of its request.
				PreferenceUtils.saveStringPreference("latitude", String.valueOf(location.getLatitude()), DiShiZhongLanActivity.this);
				PreferenceUtils.saveStringPreference("lontitude", String.valueOf(location.getLongitude()), DiShiZhongLanActivity.this);

				String province = location.getProvince();
				if (null != province && province.contains("山西")) {
					String city = location.getCity();
					if (null != city) {
						if (city.equals(currentCity)) {
							mLocationClient.stop();
							return;
						}
						// commit writes synchronously, so the new city is stored before the
						// message is posted.
						sharedPreferences.edit().putString("current_city", city).commit();
						Message msg = new Message();
						msg.what = 33;
						msg.obj = city;
						handler.sendMessage(msg);
						mLocationClient.stop();
					}

				} else {
					Message msg = new Message();
					msg.what = 10086;
					msg.obj = location.getAddrStr();
					handler.sendMessage(msg);
					mLocationClient.stop();
				}

				Log.i("aaa", String.valueOf(location.getAddrStr()));
			}
		}
	}
}
