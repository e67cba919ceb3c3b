/*
 * Sends share content to a social platform chosen by a position index, using ShareSDK. doShare
 * initialises the SDK, maps positions 0 to 7 to a Platform object and hands it to doWechatShare,
 * which fills ShareParams and shares directly without a picker; any other position goes to
 * complete, which builds a OnekeyShare request and opens its share GUI. Both paths report success
 * only by posting a Toast through the caller's Handler, so the Toast runs on that Handler's
 * thread.
 */
package com.gartefen.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;

import com.gartefen.base.FileCache;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;
import com.ralretra.onekeyshare.OnekeyShare;
import com.ralretra.onekeyshare.ShareContentCustomizeCallback;

import java.io.File;
import java.util.HashMap;

public class DmSnsManager {
	
	   /**
	    * pos selects the target, 0 to 7 in the order of the branches below, with position 6 looked
	    * up by the literal platform name "renminweibo". itemId is used only when the call falls
	    * through to complete, which happens for negative or larger positions.
	    */
	   public static void doShare(Context context,int pos, String title, String imgList, String itemId, Handler mHandler, String description, String share_url){
		    	// initSDK runs on every call, before any getPlatform lookup, so callers need no
		    	// separate setup step.
		    	ShareSDK.initSDK(context);
				if (pos == 0) {
			  		//微信好友
					Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if (pos == 1) {
					//微信朋友圈
					Platform plat = ShareSDK.getPlatform(context,WechatMoments.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if (pos == 2) {
			  		//新浪微博
					Platform plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if(pos == 3){
					//QQ好友
					Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if(pos == 4){
					//QQ空间
					Platform plat = ShareSDK.getPlatform(context, QZone.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if(pos == 5){
					//腾讯微博
					Platform plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else if(pos == 6){
					//人民微博
					Platform plat = ShareSDK.getPlatform(context, "renminweibo");
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				}else if(pos == 7){
					//易信
					Platform plat = ShareSDK.getPlatform(context, Yixin.NAME);
					doWechatShare(context,plat,title,description,share_url,imgList,mHandler);
				} else {
					complete(context,pos, title, imgList, itemId, mHandler, description, share_url);
				}
	    }
		
	
		/**
		 * Shares straight through the given Platform with no chooser, and every branch of doShare
		 * uses it whatever the platform. The image is imgList when that is non-empty; otherwise it
		 * is logo.png in the default logo directory when that path is non-empty; otherwise no
		 * image is set. The text joins title, description and URL with no separators, so "T", "D",
		 * "U" become "TDU", and Java string concatenation writes a null description or URL as the
		 * word null.
		 */
		public static void doWechatShare(final Context context, Platform plat, String title, String description, String share_url, String imgList, final Handler mHandler) {
			plat.SSOSetting(true);//设置false表示不使用SSO授权方式
			plat.showUser(null);
			 Platform.ShareParams sp = new Platform.ShareParams();
			 String sdCard = FileCache.getDefaultLogoPath();
			 if (!CheckUtils.isEmptyStr(imgList)) {
				 sp.setImageUrl(imgList);
			 } else if(!CheckUtils.isEmptyStr(sdCard)){
				 sp.setImagePath(sdCard+File.separator+"logo.png");
			 }
			 sp.setUrl(share_url);
			 sp.setTitle(title);
			 sp.setText(title+description+share_url);
			 sp.setShareType(7);
			 // Only completion gives feedback, as a Toast posted to mHandler rather than shown on
			 // the thread ShareSDK calls back on. Cancel and error produce nothing.
			 plat.setPlatformActionListener(new PlatformActionListener(){
				@Override
				public void onComplete(Platform platform, int arg1,
						HashMap<String, Object> arg2) {
			
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							Toast.makeText(context,  "分享成功,哈哈", Toast.LENGTH_SHORT).show();
						}});
				}
			
				@Override
				public void onCancel(Platform platform, int arg1) {}

				@Override
				public void onError(Platform platform, int arg1,
						Throwable arg2) {}});
			 plat.share(sp);
		}
		
		
		/**
		 * Builds a OnekeyShare request and opens its share GUI. pos 0 to 5 and 7 preset a
		 * platform. A pos of 6 or any other value leaves platform null, so no platform is set on
		 * the request and the plain text form is used.
		 */
		public static void complete(final Context context, int pos, final String title, final String imgList, String itemId, final Handler mHandler, String description, String share_url) {
		  		String platform = null;
		  		// A null or empty description or URL becomes an empty string, so the text below
		  		// never contains the word null.
		  		String descriptionStr= "";
		  		String shareUrl = "";
		  		if(share_url!=null && share_url.length()>0){
		  			shareUrl = share_url;
		  		}
		  		switch (pos) {
		  		case 0:
		  			//微信好友
		  			platform = Wechat.NAME;
		  			break;
		  		case 1:
		  			//微信朋友圈
		  			platform = WechatMoments.NAME;
		  			break;
		  		case 2:
		  			//新浪微博
		  			platform = SinaWeibo.NAME;
		  			break;
		  		case 3:
		  			//QQ好友
		  			platform = QQ.NAME;
		  			break;
		  		case 4:
		  			//QQ空间
		  			platform = QZone.NAME;
		  			break;
		  		case 5:
		  			platform = TencentWeibo.NAME;
		  			break;
		  		case 7:
		  			platform = Yixin.NAME;
		  			break;
		  		}
					if (description!=null&&!description.equals("")) {
						descriptionStr = description;
					}
		  		OnekeyShare oks = new OnekeyShare();
				oks.setAddress("");
				oks.setTitle(title);
				if(ShortMessage.NAME.equals(platform) && !CheckUtils.isEmptyStr(title)){
					oks.setText("【"+title+"】"+descriptionStr+shareUrl);
				}else if(SinaWeibo.NAME.equals(platform) || TencentWeibo.NAME.equals(platform) && !CheckUtils.isEmptyStr(title)){
					oks.setText("【" + title + "】"+descriptionStr+shareUrl+"     @"+context.getString(R.string.app_name_hd));
				}else{
		  		oks.setText(title+descriptionStr+shareUrl);  //分享内容
				}
		  		// Only null is filtered, so an empty imgList is still passed as the image URL.
		  		if(imgList != null) {
		  			String imageUrl = imgList;
		  			oks.setImageUrl(imageUrl);
		  		}

		  		oks.setSite(context.getString(R.string.app_name));  
		  		oks.setVenueName("ShareSDK");  
		  		oks.setVenueDescription("This is a beautiful place!"); 
		  		
		  		oks.setSilent(false);
		  		if (platform != null) {
		  			oks.setPlatform(platform);
		  		}
		  		
				//关闭sso授权
				 oks.disableSSOWhenAuthorize();

				// The customize callback only logs the chosen platform's name and leaves
				// paramsToShare unchanged.
				oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
					
					@Override
					public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
						Log.d("wdp", "platform"+platform.getName());
						
						
					}
				});
		  		oks.setCallback(new PlatformActionListener(){
		  			@Override
		  			public void onError(Platform platform, int arg1, Throwable arg2) {
		  			}
		  			@Override
		  			public void onCancel(Platform platform, int arg1) {
		  			}
		  			@Override
		  			public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
		  				mHandler.post(new Runnable(){
		  					@Override
		  					public void run() {
		  						Toast.makeText(context,  "分享成功", Toast.LENGTH_SHORT).show();
		  					}
		  				});
		  				
		  			}});
		  		// 启动分享GUI
		  		oks.show(context);
		}
}
