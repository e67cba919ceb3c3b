/*
 * Audio control strip for an article's track list. setMusicList picks the list by article type and
 * records the current track id. init then adds the inflated layout once, sets up the buttons,
 * decides whether to start playback and attaches listeners. Playback commands go through the
 * AudioManager singleton. Between onCreate and onDestory, "com.mp3.update" broadcasts feed state
 * back into the strip and may replace detail, musicUrls and position. A checked play box means
 * stopped and an unchecked box means playing.
 */
package com.gartefen.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartefen.audio.AudioService;
import com.gartefen.audio.UIHelper;
import com.gartefen.entry.Music;
import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.AudioManager;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class Mp3View extends RelativeLayout implements UIHelper {
	private CheckBox cb_playOrStop;
	private Button btn_preious;
	private Button btn_next;
	private TextView tv_time;
	private View view;
	private Context context;
	
	private CheckBox cb_go_ahead;
	private Button btn_share;
	private Button btn_comment;
	
	private ArrayList<Music> musicUrls;
	private NewsDetail detail;
	private int position;
	private Mp3Reciever receiver;
	private String currentMusicId = "";
	
	public  static final boolean AUTO_PLAY = true;
	
	public Mp3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	
		findView();
	}

	/**
	 * A null detail is ignored; position indexes into the list that is chosen below.
	 */
	public void setMusicList(NewsDetail detail, int position) {
		if (detail == null) {
			return;
		}
		this.detail = detail;
		this.position = position;
		// Type 4 uses getMusicList and type 12 uses getMusicListForSubject; any other type leaves
		// musicUrls unchanged.
		if(Integer.parseInt(detail.getArticle().getType()) == 4){
			musicUrls = AudioUtils.getMusicList(detail);
		}else if(Integer.parseInt(detail.getArticle().getType()) == 12){
			musicUrls = AudioUtils.getMusicListForSubject(detail);
		}
		// This id is compared in init with AudioService.currentMusicId to decide whether playback
		// must start.
		currentMusicId = musicUrls.get(position).getId();
		
		init();
	}

	private void doIsAutoPlay(){
		// Runs only from init, before setListener attaches checkedChangeListener, so unchecking
		// here issues no second play; the explicit play starts the list at position.
		cb_playOrStop.setChecked(false);
		AudioManager.getInstance(context).play(detail, musicUrls, position);
	}
	
	
	
	private void findView() {
		// Inflated without a parent and not added until init, so the strip shows nothing until
		// setMusicList is called.
		view = LayoutInflater.from(context).inflate(R.layout.layout_listen_mp3, null);
		cb_playOrStop = (CheckBox) view.findViewById(R.id.cb_playOrStop);
		btn_preious = (Button) view.findViewById(R.id.btn_previous);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		
		cb_go_ahead = (CheckBox)view.findViewById(R.id.cb_go_ahead);
		btn_share = (Button)view.findViewById(R.id.btn_share);
		btn_comment = (Button)view.findViewById(R.id.btn_comment);
		
	}

	private void init() {
		// addView below raises the child count to 1, so later setMusicList calls only update
		// fields and skip this whole setup.
		if(getChildCount() == 0){
			/** 是否自动连贯线听 */
			if(AudioService.isGoAhead()){
				cb_go_ahead.setChecked(true);
			}else{
				cb_go_ahead.setChecked(false);
			}
			
			/** 是否显示连贯收听checkBox，以及如何点击上一首、下一首 */
			if(Integer.parseInt(detail.getArticle().getType()) == 12){
				cb_go_ahead.setVisibility(View.VISIBLE);
				btn_share.setVisibility(View.GONE);
				btn_comment.setVisibility(View.GONE);
				if(musicUrls!=null&&musicUrls.size() == 1){
					btn_preious.setBackgroundResource(R.drawable.listen_previous_no);
					btn_next.setBackgroundResource(R.drawable.listen_next_no);
					btn_preious.setClickable(false);
					btn_next.setClickable(false);
				}else{
					btn_preious.setBackgroundResource(R.drawable.listen_previous_yes);
					btn_next.setBackgroundResource(R.drawable.listen_next_yes);
					btn_preious.setClickable(true);
					btn_next.setClickable(true);
				}
			}else if(Integer.parseInt(detail.getArticle().getType()) == 4){
				cb_go_ahead.setVisibility(View.GONE);
				btn_share.setVisibility(View.VISIBLE);
				btn_comment.setVisibility(View.VISIBLE);
				if(musicUrls!=null&&musicUrls.size() == 1){
					btn_preious.setBackgroundResource(R.drawable.listen_previous_no);
					btn_next.setBackgroundResource(R.drawable.listen_next_no);
					btn_preious.setClickable(false);
					btn_next.setClickable(false);
				}else{
					btn_preious.setBackgroundResource(R.drawable.listen_previous_yes);
					btn_next.setBackgroundResource(R.drawable.listen_next_yes);
					btn_preious.setClickable(true);
					btn_next.setClickable(true);
				}
			}
			
			addView(view);
			// For listen-subject ids, any playing track of the same subject counts as current, so
			// opening another track of that subject does not restart audio. Other ids must match
			// the service's id exactly. A match that is playing only shows the playing state;
			// every other case calls doIsAutoPlay.
			if(AudioUtils.isListenSubjectId(currentMusicId)){
				if(AudioUtils.isListenSubjectId(AudioService.currentMusicId)&&AudioService.isPlaying()){
					if(AudioUtils.getSubjectId(currentMusicId).equals(AudioUtils.getSubjectId(AudioService.currentMusicId))){
						cb_playOrStop.setChecked(false);
					}else{
						doIsAutoPlay();
					}
				}else{
					doIsAutoPlay();
				}
			}else{
				if(AudioService.currentMusicId.equals(currentMusicId)&&AudioService.isPlaying()){
					cb_playOrStop.setChecked(false);
				}else{
					doIsAutoPlay();
				}
			}
			// Listeners are attached last so the setChecked calls above send no stop or play
			// commands.
			setListener();
		}
	}

	private void setListener() {
		btn_preious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AudioManager.getInstance(context).previous();
				// If the box was checked, unchecking it also fires checkedChangeListener, which
				// calls play with the stored detail, list and position.
				cb_playOrStop.setChecked(false);
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MLog.i("btn_next onClick()");
				AudioManager.getInstance(context).next();
				cb_playOrStop.setChecked(false);
			}
		});
		// tv_time and seek_bar are looked up only here, so broadcasts that arrive before init see
		// null and skip those updates.
		tv_time = (TextView) view.findViewById(R.id.tv_time);

		cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
		
		seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is sent once, on release, using the last progress from
				// onProgressChanged rather than one seek per move.
				AudioManager.getInstance(context).seekTo(mProgress);
				isTracking = false;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While this is true, progress broadcasts leave the bar alone so the user's drag
				// is not overwritten.
				isTracking = true;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mProgress = progress;
				
			}
		});
		
		cb_go_ahead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					AudioManager.getInstance(context).setGoAhead();
				} else {
					AudioManager.getInstance(context).setNotGoAhead();
				}
			}
		});
		
		
		
	}

	/**
	 * Checking the box stops playback; unchecking it plays the current detail, list and position,
	 * which broadcasts may have replaced.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				AudioManager.getInstance(context).stop();
			} else {
				AudioManager.getInstance(context).play(detail, musicUrls, position);
			}
		}
	};
	private boolean isTracking = false;
	private int mProgress;
	private SeekBar seek_bar;

	/**
	 * Every case that changes cb_playOrStop detaches checkedChangeListener first and reattaches it
	 * afterwards, so mirroring the service's state sends no play or stop command back.
	 */
	private class Mp3Reciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// command code sent with the "com.mp3.update" broadcast
			int comment = intent.getIntExtra("commend", 0);
			switch (comment) {
			case 1000:
			case 1002:
				// For codes 1000 and 1002, the broadcast's detail and position replace the stored
				// ones and the list is rebuilt by type, as in setMusicList; the box then shows the
				// playing state.
				detail = (NewsDetail) intent.getExtras().get("news_detail");
				position = intent.getIntExtra("position", 0);
				if (detail != null) {
					if(Integer.parseInt(detail.getArticle().getType()) == 4){
						musicUrls = AudioUtils.getMusicList(detail);
					}else if(Integer.parseInt(detail.getArticle().getType()) == 12){
						musicUrls = AudioUtils.getMusicListForSubject(detail);
					}
				}
				if (cb_playOrStop != null) {
					cb_playOrStop.setOnCheckedChangeListener(null);
					cb_playOrStop.setChecked(false);
					cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
				}
				break;
			case 1001:
				if (cb_playOrStop != null) {
					cb_playOrStop.setOnCheckedChangeListener(null);
					MLog.i("www INTENT_COMMEND_STOP");
					// Code 1001 sets the box to checked, which is the stopped state.
					cb_playOrStop.setChecked(true);
					cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
				}
				break;
			case 1005:
				int seeking_position = intent.getIntExtra("seeking_position", 0);
				int seeking_max = intent.getIntExtra("seeking_max", 0);
				if (tv_time != null) {
					// Shows the time as position/max, with both values formatted by
					// TimeUtils.toTime.
					tv_time.setText(TimeUtils.toTime(seeking_position) + "/"
							+ TimeUtils.toTime(seeking_max));
				}
				if(seek_bar!=null&&!isTracking){
					seek_bar.setProgress(seeking_position);
					seek_bar.setMax(seeking_max);
				}
				
				break;
			case 1006:
				// onReceive runs on the main thread, so this Handler posts back to it. After 300
				// ms, code 1006 takes the new position, resets the bar to 0 and shows the stopped
				// state.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						position = intent.getIntExtra("position", 0);
						if(seek_bar!=null){
							seek_bar.setProgress(0);
						}
						if (cb_playOrStop != null) {
							cb_playOrStop.setOnCheckedChangeListener(null);
							cb_playOrStop.setChecked(true);
							cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);
						}
					}
				}, 300);
				break;
			}
		}

	}

	public View getView() {
		return view;
	}

	public CheckBox getCb_playOrStop() {
		return cb_playOrStop;
	}

	public Button getBtn_preious() {
		return btn_preious;
	}

	public Button getBtn_next() {
		return btn_next;
	}

	public TextView getTv_time() {
		return tv_time;
	}

	@Override
	public void onCreate() {
		// The same receiver object is reused across onCreate calls; from API 33 it is registered
		// not exported, so other apps' broadcasts do not reach it.
		if (receiver == null) {
			receiver = new Mp3Reciever();
		}
		IntentFilter intentFilter = new IntentFilter("com.mp3.update");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onstop() {

	}

	@Override
	public void onDestory() {
		// Must follow a matching onCreate, because unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		if (tv_time != null) {
			tv_time.setText("");
		}
	}

	public Button getBtn_share() {
		return btn_share;
	}

	public Button getBtn_comment() {
		return btn_comment;
	}
	
	/**
	 * Share and comment actions are supplied by the host; these buttons are visible only for type
	 * 4.
	 */
	public void setOnBtn_shareOnClickListener(View.OnClickListener listener) {
		btn_share.setOnClickListener(listener);
	}
	
	public void setOnBtn_commentOnClickListener(View.OnClickListener listener){
		btn_comment.setOnClickListener(listener);
	}

}
