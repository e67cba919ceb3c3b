/*
 * Shows an audio article as a list of extended-reading items. The list header holds the image,
 * title, text, comment count and the save, share and comment controls, and an Mp3View player stays
 * hidden until data arrives. MActivity builds the views through getCenterView, and init then wires
 * the adapter and the player. doGetDetailResponse parses the server reply into detail and fills
 * the header, adapter and player from it. The save icon is set from the collected check on load,
 * and each onCollectFinish callback updates it afterwards.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.adapter.ExtendReadingAdapter;
import com.gartefen.activity.widget.Mp3View;
import com.gartefen.entry.Result;
import com.gartefen.http.IBindData;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.ralretra.activity.R;

public class ListenSubjectActivity extends DetailActivity implements DetailActivity.onCollectFinishListener,IBindData{
	public static final String NEWS_ITEM = "news_item";
	private ListView lv_extendReading;
	private View headerView;
	private ExtendReadingAdapter adapter;
	private TextView tv_commentCount,tv_content;
	private RelativeLayout layout_comment,layout_save,layout_share;
	private ImageView iv_headImage;
	private Mp3View mp3View;
	private Button btn_save;
	
	public void onShow(Bundle savedInstanceState) {
		init();
		hideNextBtn();// 因为这个界面需要特殊处理所以不显示收藏和分享按钮
			}

	/**
	 * Relies on getCenterView having already assigned lv_extendReading and mp3View, which
	 * MActivity.onCreate does through initMainView. The player starts hidden because it has
	 * nothing to play until doGetDetailResponse supplies a list.
	 */
	private void init(){
		adapter=new ExtendReadingAdapter(this);
		adapter.onCreate();
		lv_extendReading.setAdapter(adapter);
		mp3View.onCreate();
		mp3View.setVisibility(View.GONE);
	}								   	
									   
	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {
		initSettingDialog(null);
		showSettingDialog();

	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.layout_listen_subject,
				null);
		lv_extendReading = (ListView) centerView.findViewById(R.id.lv_extendReading);
		mp3View=(Mp3View) centerView.findViewById(R.id.layout_mp3);
		// 添加header
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_listen_subject_header, null);
		tv_commentCount=(TextView) headerView.findViewById(R.id.tv_comment);
		layout_comment=(RelativeLayout) headerView.findViewById(R.id.layout_comment);
		layout_save=(RelativeLayout) headerView.findViewById(R.id.layout_save);
		layout_share=(RelativeLayout) headerView.findViewById(R.id.layout_share);
		// This replaces the title-bar view that MActivity assigned to tv_title just before calling
		// getCenterView, so later setTitle calls write into this header instead of the top bar.
		tv_title=(TextView) headerView.findViewById(R.id.tv_title);
		tv_content=(TextView) headerView.findViewById(R.id.tv_content);
		iv_headImage=(ImageView) headerView.findViewById(R.id.iv_headImage);
		btn_save=(Button) headerView.findViewById(R.id.btn_save);
		layout_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		
		// Registered here so that a save tap, which goes through doCollect, ends in
		// onCollectFinish and the btn_save icon is updated.
		setOnCollectFinishListener(this);
		layout_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCollect(null);
			}
		});
		
		layout_comment .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// detail stays null until doGetDetailResponse parses a reply, so a tap before then
				// does nothing.
				if(detail!=null){
					jumpToCommentAct(detail.getArticle().getId());
				}
				
			}
		});
		lv_extendReading.addHeaderView(headerView);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		LayoutInflater vi = LayoutInflater.from(this);
		// Returning null makes MActivity.initMainView hide layout_bottom for this screen.
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover a destroy that happens before the player and adapter were created.
		if(mp3View!=null){
			mp3View.onDestory();
		}
		if(adapter!=null){
			adapter.onDestory();
		}
	}

	@Override
	public void onCollectFinish(boolean isCollected) {
		MLog.i("onCollectFinish isCollected="+isCollected);
		// Uses the same icon choice as the initial check in doGetDetailResponse, so the icon
		// follows every collect or uncollect.
		if(isCollected){
			// 图标替换成已收藏
			btn_save.setBackgroundResource(R.drawable.listen_saved);
		}else{
			btn_save.setBackgroundResource(R.drawable.listen_save);
		}

	}
	@Override
	public void doGetDetailResponse(String response, String claimName) {
		// A null response leaves the screen as it is.
		if(response!=null){
			try {
				detail = NewsDetailManager.getInstance().getNewsDetailObj(response);
			} catch (Exception e) {
				// If parsing throws, detail is not reassigned and keeps whatever value it held
				// before, so the check below can still pass.
				e.printStackTrace();
			}
			if(detail!=null){
				//显示
				ImageUtils.loadBitmapOnlyWifi(EnityUtils.getImgFormMedia(detail.getArticle().getMedias()), iv_headImage, isOnlyWifi);
				tv_content.setText(detail.getArticle().getContent());
				setTitle(detail.getArticle().getTitle());
				tv_commentCount.setText(EnityUtils.getCommentCount(detail));
				adapter.setData(detail);
				mp3View.setVisibility(View.VISIBLE);
				// Hands the whole article to the player and starts at index 0.
				mp3View.setMusicList(detail, 0);
				mp3View.setOnBtn_shareOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						share();
						
					}});
				mp3View.setOnBtn_commentOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						jumpToCommentAct(detail.getArticle().getId());
						
					}});
				
				// 判断是否收藏过，标记要显示的图标
				boolean isCollected = isEverCollected();
				if (isCollected) {
					// 图标替换成已收藏
					btn_save.setBackgroundResource(R.drawable.listen_saved);
				} else {
					btn_save.setBackgroundResource(R.drawable.listen_save);
				}
				
				
			}
		}		
	}
	@Override
	public void doSubscribeResponse(String response, Result rtResult) {

	}
}
