/*
 * Looks up the settings screen's views from its activity once and hands them out through getters.
 * Besides the lookups, the constructor fills in the cache-size text. It also sets the WiFi image
 * switch to its on or off drawable from the stored setting.
 */
package com.gartefen.activity.act;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

public class SettingAct {
	
	private SettingActivity context;
	private ImageView mBackView;			//返回按钮
	private RelativeLayout mManagerBtn;		//帐号管理
	private RelativeLayout mFontSizeBtn;	//文字大小
	private RelativeLayout mClearCacheBtn;	//清理缓存
	private RelativeLayout mFeedbackBtn;	//意见反馈
	private RelativeLayout mUpdateBtn;		//版本更新
	private RelativeLayout mAboutBtn;		//关于
	private ImageView mSwitchWifiImg;		//WiFi下载图片
	private LinearLayout mLinearLayout;
	private TextView mFontSizeTv;			//文字大小显示
	private TextView mCacheSize;			//缓存大小显示
	private String downLoadUrl;
	private ProgressDialog dialog;
	private boolean wifiAutoDl;
	private boolean wifiImg;
	private ImageView mPushImg;
	private LayoutInflater mInflater;//获得一个视图加载器   
	
	
	public ImageView getmPushImg() {
		return mPushImg;
	}
	/**
	 * Lets a caller swap out the push image view that the constructor found.
	 */
	public void setmPushImg(ImageView mPushImg) {
		this.mPushImg = mPushImg;
	}
	public SettingActivity getContext() {
		return context;
	}
	public ImageView getmBackView() {
		return mBackView;
	}
	public LayoutInflater getmInflater() {
		return mInflater;
	}
	public RelativeLayout getmManagerBtn() {
		return mManagerBtn;
	}
	public RelativeLayout getmFontSizeBtn() {
		return mFontSizeBtn;
	}
	public RelativeLayout getmClearCacheBtn() {
		return mClearCacheBtn;
	}
	public RelativeLayout getmFeedbackBtn() {
		return mFeedbackBtn;
	}
	public RelativeLayout getmUpdateBtn() {
		return mUpdateBtn;
	}
	public RelativeLayout getmAboutBtn() {
		return mAboutBtn;
	}
	public ImageView getmSwitchWifiImg() {
		return mSwitchWifiImg;
	}
	public LinearLayout getmLinearLayout() {
		return mLinearLayout;
	}
	public boolean isWifiAutoDl() {
		return wifiAutoDl;
	}
	public boolean isWifiImg() {
		return wifiImg;
	}
	public TextView getmFontSizeTv() {
		return mFontSizeTv;
	}
	public TextView getmCacheSize() {
		return mCacheSize;
	}
	
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public ProgressDialog getDialog() {
		return dialog;
	}
	/**
	 * Every lookup goes through the activity's content view, so this must be constructed after the
	 * activity's setContentView. Otherwise findViewById returns null and the setText call below
	 * throws.
	 */
	public SettingAct(SettingActivity context) {
		
		this.context=context;
		mInflater=context.getLayoutInflater();
		mBackView=(ImageView)context.findViewById(R.id.back);
		mManagerBtn=(RelativeLayout)context.findViewById(R.id.accountManager);
		mFontSizeBtn=(RelativeLayout)context.findViewById(R.id.contentSize);
		mClearCacheBtn=(RelativeLayout)context.findViewById(R.id.clearCache);
		mFeedbackBtn=(RelativeLayout)context.findViewById(R.id.feedback);
		mUpdateBtn=(RelativeLayout)context.findViewById(R.id.update);
		mAboutBtn=(RelativeLayout)context.findViewById(R.id.about);
		
		mSwitchWifiImg=(ImageView)context.findViewById(R.id.switchWifiImg);
		mFontSizeTv=(TextView)context.findViewById(R.id.fontSizeTv);
		mCacheSize=(TextView)context.findViewById(R.id.cache_size);
		// Concatenating with a string forces the CharSequence overload of setText, so a numeric
		// size is shown as text rather than read as a resource id.
		mCacheSize.setText(FileUtils.getAutoCacheSize()+"");
		
		mPushImg = (ImageView)context.findViewById(R.id.pushImg);
		// The switch icon mirrors the stored preference, with true showing the on drawable and
		// false the off drawable. The value is also kept in wifiImg for isWifiImg.
		wifiImg = SettingUtils.getWifiDownloadImage(context);
		if(wifiImg){
			mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
		}else{
			mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
		}
	}
}
