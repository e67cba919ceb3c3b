/*
 * Lets the user choose one of three font sizes, 26, 19 and 16, saving each choice through
 * SettingUtils as soon as its row is tapped. reSetView marks the chosen row with red text and a
 * visible check. On leaving, whether by the back icon or the system back key, the visible check is
 * turned into a label "大", "中" or "小" and returned to the caller with RESULT_OK.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

public class FontSizeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBackView;
	private RelativeLayout mFontSize0View, mFontSize1View, mFontSize2View;
	private TextView mTv0,mTv1,mTv2;
	private ImageView mIv0,mIv1,mIv2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_size_layout);
		initViews();
	}
	
	private void initViews(){
		this.mBackView = (ImageView)this.findViewById(R.id.back);
		this.mBackView.setOnClickListener(this);
		this.mFontSize0View = (RelativeLayout)this.findViewById(R.id.fontsize0);
		this.mFontSize0View.setOnClickListener(this);
		this.mFontSize1View = (RelativeLayout)this.findViewById(R.id.fontsize1);
		this.mFontSize1View.setOnClickListener(this);
		this.mFontSize2View = (RelativeLayout)this.findViewById(R.id.fontsize2);
		this.mFontSize2View.setOnClickListener(this);
		this.mTv0 = (TextView)this.findViewById(R.id.tv0);
		this.mTv1 = (TextView)this.findViewById(R.id.tv1);
		this.mTv2 = (TextView)this.findViewById(R.id.tv2);
		this.mIv0 = (ImageView)this.findViewById(R.id.select0);
		this.mIv1 = (ImageView)this.findViewById(R.id.select1);
		this.mIv2 = (ImageView)this.findViewById(R.id.select2);
		
		
		// The stored size drives the initial mark; a value other than 26, 19 or 16 leaves every
		// row unmarked.
		int size = SettingUtils.getFontSize(FontSizeActivity.this);
		reSetView(size);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(FontSizeActivity.this, SettingActivity.class);
			Bundle bundle = new Bundle();
			// The visible check decides the label; if no check is visible, the result bundle has
			// no "size" key.
			if(mIv0.getVisibility() == View.VISIBLE){
				bundle.putString("size", "大");
			}else if(mIv1.getVisibility() == View.VISIBLE){
				bundle.putString("size", "中");
			}else if(mIv2.getVisibility() == View.VISIBLE){
				bundle.putString("size", "小");
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			// The transition is overridden right after finish so the closing uses these
			// animations.
			overridePendingTransition(R.anim.unhold, R.anim.unfade);
			break;
			
		case R.id.fontsize0:
			// Each row updates the view and persists the size at once, so leaving needs no
			// separate save step.
			reSetView(26);
			SettingUtils.setFontSize(26);
			break;
			
		case R.id.fontsize1:
			reSetView(19);
			SettingUtils.setFontSize(19);
			break;
			
		case R.id.fontsize2:
			reSetView(16);
			SettingUtils.setFontSize(16);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(FontSizeActivity.this, SettingActivity.class);
		Bundle bundle = new Bundle();
		if(mIv0.getVisibility() == View.VISIBLE){
			bundle.putString("size", "大");
		}else if(mIv1.getVisibility() == View.VISIBLE){
			bundle.putString("size", "中");
		}else if(mIv2.getVisibility() == View.VISIBLE){
			bundle.putString("size", "小");
		}
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}
	
	/**
	 * Clears all three rows to black and hidden first, so at most one row is ever marked; for
	 * example, 19 turns only the middle row red and shows its check.
	 */
	private void reSetView(int size){
		//先初始化
		mTv0.setTextColor(this.getResources().getColor(R.color.black));
		mTv1.setTextColor(this.getResources().getColor(R.color.black));
		mTv2.setTextColor(this.getResources().getColor(R.color.black));
		mIv0.setVisibility(View.INVISIBLE);
		mIv1.setVisibility(View.INVISIBLE);
		mIv2.setVisibility(View.INVISIBLE);
		
		switch (size) {
		case 26:
			mTv0.setTextColor(this.getResources().getColor(R.color.share_red));
			mIv0.setVisibility(View.VISIBLE);
			break;
			
		case 19:
			mTv1.setTextColor(this.getResources().getColor(R.color.share_red));
			mIv1.setVisibility(View.VISIBLE);
			break;
			
		case 16:
			mTv2.setTextColor(this.getResources().getColor(R.color.share_red));
			mIv2.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
}
