/*
 * A singleton that sends playback commands to AudioService by starting it with an Intent. Each
 * method sets an int "commend" extra with its own code, and some add extras such as the track
 * list, position or seek target. The service reads the commands; this class keeps no playback
 * state of its own. The context is static and replaced on every getInstance call, so commands go
 * through the most recent context.
 */
package com.gartefen.manager;

import android.content.Context;
import android.content.Intent;

import com.gartefen.audio.AudioService;
import com.gartefen.entry.Music;
import com.gartefen.entry.NewsDetail;

import java.util.ArrayList;

/**
 * 
 * @ClassName: AudioManager
 * @Description: 管理播放音频的类，形式是Intent，因为使用的是Service
 */
public class AudioManager {
	
	/**
	 * Static and overwritten on each getInstance call, so later commands use the last caller's
	 * context.
	 */
	private static Context mContext;
	private static AudioManager manager;
	private AudioManager(){
	}
	public static synchronized AudioManager getInstance(Context context){
		// The context is assigned before the null check, so it is updated even when the instance
		// already exists.
		mContext = context;
		if(manager == null){
			manager = new AudioManager();
		}
		return manager;
	}
	public void play(NewsDetail detail,ArrayList<Music> list,int position){
		Intent intent = new Intent();
		// Code 1000 is shared with play(int), but this one also carries the track list and news
		// detail.
		intent.putExtra("commend", 1000);
		intent.putExtra("music_list", list);
		intent.putExtra("news_detail", detail);
		intent.putExtra("position", position);
		intent.setClass(mContext, AudioService.class);
		// startService delivers each command to the service, starting it if it is not running.
		mContext.startService(intent);
	}
	//播放列表中的某一项
	public void play(int position){
		Intent intent = new Intent();
		intent.putExtra("commend", 1000);
		// Same code 1000 as the full play, but with only a position and no list or detail extras.
		intent.putExtra("position", position);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	public void stop(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1001);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	public void resume(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1002);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	public void next(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1003);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	public void previous(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1004);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	public void seekTo(int position){
		Intent intent = new Intent();
		intent.putExtra("commend", 1005);
		// The target is sent under "seeking_position", separate from the "position" key used by
		// play.
		intent.putExtra("seeking_position", position);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	/**
	 * 结束拖动
	 */
	public void setGoAhead(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1007);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	/**
	 * 开始拖动
	 */
	public void setNotGoAhead(){
		Intent intent = new Intent();
		intent.putExtra("commend", 1008);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
}
