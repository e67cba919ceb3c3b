/*
 * Settings screen whose views come from SettingAct and whose clickable rows share one onClick that
 * dispatches by view id. Most rows open another screen. Font size opens FontSizeActivity for
 * request 2 and shows the returned label, the Wi-Fi switch flips and saves the image-download
 * setting, and update checks go through one CheckUpdateController. Clearing the cache runs in a
 * background task and sets clearflag. over() reads that flag when back closes the screen and,
 * after a clear, starts HomeActivity again with clear_flag "1".
 */
package com.gartefen.activity.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.act.SettingAct;
import com.gartefen.activity.controller.CheckUpdateController;
import com.gartefen.manager.ChannelManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private SettingAct act;

	private ImageView mBackView;
	private RelativeLayout mManagerBtn;
	private RelativeLayout mFontSizeBtn;
	private RelativeLayout mClearCacheBtn;
	private RelativeLayout mFeedbackBtn;
	private RelativeLayout mUpdateBtn;
	private RelativeLayout mAboutBtn;
	private ImageView mSwitchWifiImg;
	private LinearLayout mLinearLayout;
	private TextView mFontSizeTv;
	private TextView mCacheSize;
	private ImageView[] mImageViews;

	private ChannelManager channelManager;
	private boolean wifiImg;
	private boolean wifiAutoDl;
	
	private String downLoadUrl;

	private ProgressDialog dialog;
	/**
	 * Stays "0" until a cache clear completes; over() starts HomeActivity only when it is "1".
	 */
	private String clearflag = "0";
	private CheckUpdateController updateController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		act = new SettingAct(this);
		channelManager = ChannelManager.getInstance();

		initViews();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		/** 获取控件 */
		mBackView = act.getmBackView();
		mManagerBtn = act.getmManagerBtn();
		mFontSizeBtn = act.getmFontSizeBtn();
		mClearCacheBtn = act.getmClearCacheBtn();
		mFeedbackBtn = act.getmFeedbackBtn();
		mUpdateBtn = act.getmUpdateBtn();
		mAboutBtn = act.getmAboutBtn();
		mSwitchWifiImg = act.getmSwitchWifiImg();
		mFontSizeTv = act.getmFontSizeTv();
		mCacheSize = act.getmCacheSize();
		// Starts from the value SettingAct read, so the first tap of the switch stores the
		// opposite of it.
		wifiImg = act.isWifiImg();
		//设置字体大小
		TextView tv = (TextView) findViewById(R.id.fontSizeTv);
		// Maps the stored size to its label: 26 is 大, 19 is 中 and 16 is 小. Any other value leaves
		// the layout's text unchanged.
		if (SettingUtils.getFontSize(this) == 26) {
			tv.setText("大");
		} else if(SettingUtils.getFontSize(this) == 19) {
			tv.setText("中");
		} else if(SettingUtils.getFontSize(this) == 16) {
			tv.setText("小");
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		/** 设置监听 */
		mBackView.setOnClickListener(this);
		mManagerBtn.setOnClickListener(this);
		mFontSizeBtn.setOnClickListener(this);
		mClearCacheBtn.setOnClickListener(this);
		mFeedbackBtn.setOnClickListener(this);
		mUpdateBtn.setOnClickListener(this);
		mAboutBtn.setOnClickListener(this);
		mSwitchWifiImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			// Closing waits 1500 ms before over() runs.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					over();
				}
			}, 1500);
		} else if (id == R.id.accountManager) {
			managerAcount();
		} else if (id == R.id.contentSize) {
			fontSize();
		} else if (id == R.id.clearCache) {
			clearCache();
		} else if (id == R.id.feedback) {
			feedback();
		} else if (id == R.id.update) {
			appUpdate();
		} else if (id == R.id.about) {
			about();
		} else if (id == R.id.switchWifiImg) {
			switchWifiImg();
		} else if (id == R.id.rd_tuijian_rl) {
			// Opens RecommendActivity with the same slide-in animation as the other sub-screens.
			startActivity(new Intent(SettingActivity.this, RecommendActivity.class));
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
		}
	}

	/**
	 * 关闭页面
	 */
	private void over() {
		// HomeActivity is started with clear_flag "1" only after a cache clear. In every case the
		// screen then fades out and finishes.
		if (clearflag.equals("1")) {// 清理缓存在主页面更新一下界面
			Intent intent = new Intent(this, HomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("clear_flag", "1");
			intent.putExtras(bundle);
			startActivity(intent);
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	/**
	 * Wi-Fi 下载图片开关
	 */
	private void switchWifiImg() {
		// Flips the flag, swaps the on/off icon and hands the new value to SettingUtils.
		wifiImg = !wifiImg;
		if (wifiImg) {
			mSwitchWifiImg.setImageDrawable(getResources().getDrawable(R.drawable.on));
		}else {
			mSwitchWifiImg.setImageDrawable(getResources().getDrawable(R.drawable.off));
		}
		SettingUtils.setWifiDownloadImage(wifiImg, this);
	}

	/**
	 * 账号管理
	 */
	private void managerAcount() {
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
		// Request 2 is the one fontSize starts. The returned "size" extra replaces the label set
		// in initViews.
		if (resultCode == RESULT_OK && requestCode == 2) {
			Bundle bundle = intent.getExtras();
			TextView tv = (TextView) findViewById(R.id.fontSizeTv);
			tv.setText(bundle.getString("size"));
		}
	}

	/**
	 * 字体调整
	 */
	private void fontSize() {
		Intent intent = new Intent(this, FontSizeActivity.class);
		startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

	/**
	 * 清理缓存
	 */
	private void clearCache() {
		showDefaultDialog("正在清理中，请稍后！");
		new AsyncTask<Boolean, Boolean, Boolean>() {

			// Runs off the main thread. It deletes the cached files, then saves a null channel
			// list through ChannelManager to clear the database copy.
			@Override
			protected Boolean doInBackground(Boolean... params) {
				//清理文件缓存
				FileUtils.deleteAllCacheFile();
				//清理数据库缓存（Channel）
				channelManager.saveInfoChannelListByDB(null);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				dismissDefaultDialog();
				Toast.makeText(getApplicationContext(), "清理成功", Toast.LENGTH_SHORT).show();
				mCacheSize.setText("0MB");
				clearflag = "1";
			}

		}.execute();
	}

	/**
	 * 意见反馈
	 */
	private void feedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

	/**
	 * 应用更新
	 */
	private void appUpdate() {
		// One controller is created on first use and reused for later update checks.
		if (updateController == null) {
			updateController = new CheckUpdateController(this);
		}
		updateController.getData("unauto");
	}

	/**
	 * 关于应用
	 */
	private void about() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

}
