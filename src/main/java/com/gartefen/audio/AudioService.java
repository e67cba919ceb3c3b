/*
 * Plays a list of Music tracks through one static MediaPlayer. Each start intent carries a command
 * code under "commend", and the service reports state back through "com.mp3.update" broadcasts.
 * onCreate builds the player and starts a thread that broadcasts position and duration every
 * second while a prepared track is playing. For PLAY, the service stores the track list and
 * NewsDetail; play() then resumes the same prepared track or resets and prepares asynchronously,
 * and PrepareListener starts playback once it is ready. When a track ends, the service either
 * advances or, with isGoAhead false, broadcasts COMPLETE and stops itself. Static fields let other
 * classes read the current track and whether it is playing.
 */
package com.gartefen.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.gartefen.entry.Music;
import com.gartefen.entry.NewsDetail;
import com.gartefen.utils.MLog;

import java.io.IOException;
import java.util.List;

public class AudioService extends Service implements Runnable {
	/*-------------------------音频播放控制指令-----------------*/
	public static final String INTENT_COMMEND_KEY = "commend";
	public static final int INTENT_COMMEND_PLAY = 1000;
	public static final int INTENT_COMMEND_STOP = 1001;
	public static final int INTENT_COMMEND_RESUME = 1002;
	public static final int INTENT_COMMEND_NEXT = 1003;
	public static final int INTENT_COMMEND_PREVIOUS = 1004;
	public static final int INTENT_COMMEND_SEEKING = 1005;
	public static final int INTENT_COMMEND_COMPLETE = 1006;
	public static final int INTENT_COMMEND_SET_GO_AHEAD = 1007;
	public static final int INTENT_COMMEND_SET_NOT_GO_AHEAD = 1008;

	public static final String INTENT_DATA_POSITION = "position";
	public static final String INTENT_DATA_ID = "id";
	public static final String INTENT_DATA_SEEKING_POSITION = "seeking_position";
	public static final String INTENT_DATA_SEEKING_MAX = "seeking_max";


	public static final String INTENT_DATA_MUSICLIST = "music_list";
	public static final String INTENT_DATA_NEWSDETAIL = "news_detail";
	/*-------------------------音频播放器控制-----------------*/
	
	public static MediaPlayer mMediaPlayer = null;
	/**
	 * Index into musicList of the loaded track; next, previous and setNextMusicPosition wrap it at
	 * the list ends.
	 */
	public static int currentMusicPos = 0;   //默认位置为0
	
	/**
	 * When true, a finished track plays the next one; when false, playback stops after each track.
	 */
	public static boolean isGoAhead = true;
	/**
	 * Both hold empty strings when nothing is loaded or loading failed; play compares the id to
	 * detect a repeat of the same track.
	 */
	public static String currentMusicUrl = "";
	public static String currentMusicId = "";

	private List<Music> musicList;
	private NewsDetail detail;
	/**
	 * True from onPrepared or resume until a reset, error or completion; it gates progress
	 * broadcasts and the same-track resume.
	 */
	private boolean isprepared = false;
	private boolean isLoop = false;
	private int progress;
	private Thread thread;
	private final int SLEEP_TIME = 1000;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; every control arrives through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		/* 线程启动之前，先将播放器先初始化 */
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new CompleteListener());
		mMediaPlayer.setOnBufferingUpdateListener(new BufferListener());
		mMediaPlayer.setOnPreparedListener(new PrepareListener(0));
		mMediaPlayer.setOnErrorListener(new ErrorListener());
		thread = new Thread(this);
		// The thread loops while the static player is non-null, and onDestroy nulls it to end the
		// loop.
		thread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no command, so nothing is changed.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// A missing command reads as 0, which matches no case.
		switch (intent.getIntExtra(INTENT_COMMEND_KEY, 0)) {
		case INTENT_COMMEND_PLAY:
			// If these extras are absent, the previous NewsDetail and list are kept, so a PLAY
			// carrying only a position plays from the old list.
			if (intent.getExtras().get(INTENT_DATA_NEWSDETAIL) != null) {
				detail = (NewsDetail) intent.getExtras().get(INTENT_DATA_NEWSDETAIL);
			}
			if (intent.getStringArrayListExtra(INTENT_DATA_MUSICLIST) != null) {
				musicList = (List<Music>) intent.getSerializableExtra(INTENT_DATA_MUSICLIST);
			}
			int tempPosition = intent.getIntExtra(INTENT_DATA_POSITION, 0);
			play(musicList, tempPosition);
			break;
		case INTENT_COMMEND_STOP:
			stop();
			break;
		case INTENT_COMMEND_RESUME:
			resume();
			break;
		case INTENT_COMMEND_NEXT:
			next(true);
			break;
		case INTENT_COMMEND_PREVIOUS:
			previous();
			break;
		case INTENT_COMMEND_SEEKING:
			// Position is in milliseconds, as MediaPlayer.seekTo expects.
			progress = intent.getIntExtra(INTENT_DATA_SEEKING_POSITION, 0);
			seekTo(progress);
			break;
		case INTENT_COMMEND_SET_GO_AHEAD:
			isGoAhead = true;
			break;
		case INTENT_COMMEND_SET_NOT_GO_AHEAD:
			isGoAhead = false;
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 进度条的刷新
	 */
	@Override
	public void run() {
		while (mMediaPlayer != null) {
			// The static field is read once per pass. onDestroy may release the player meanwhile,
			// which the catch below absorbs.
			MediaPlayer player = mMediaPlayer;
			try {
				if (player != null && isprepared && player.isPlaying()) {
					final Intent intent = new Intent();
					intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_SEEKING);
					intent.putExtra(INTENT_DATA_SEEKING_POSITION,
							player.getCurrentPosition());// 设置位置 ***
					intent.putExtra(INTENT_DATA_SEEKING_MAX,
							player.getDuration());// 设置长度 ****
					intent.setAction("com.mp3.update");
					sendBroadcast(intent);
				}
			} catch (IllegalStateException e) {
				// The player was released in onDestroy; the loop condition then ends the thread.
			}
			try {
				// Sleeps on every pass, even when nothing is playing, so the poll runs about once
				// a second for the service's life.
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 缓冲监听
	 * 
	 * 
	 */
	private final class BufferListener implements MediaPlayer.OnBufferingUpdateListener {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
	}// end class

	/**
	 * 播发结束监听
	 * 
	 * 
	 */
	private final class CompleteListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (musicList != null) {
				if(isGoAhead){
					next(false);
				}
				else{
					// Advances the index, wrapping to 0, without playing. broadcastComplete then
					// stops the service.
					isprepared  = false;
					setNextMusicPosition();
					broadcastComplete(currentMusicPos);
				}
			}
		}
	}// end class

	/**
	 * With 3 tracks, position 1 becomes 2 and position 2 wraps to 0.
	 */
	private void setNextMusicPosition() {
		int tempPosition = currentMusicPos + 1;
		if (tempPosition <= (musicList.size() - 1)) {
			currentMusicPos += 1;
		} else {
			currentMusicPos = 0;
		}
	}
	
	/**
	 * 播放准备完毕监听
	 * 
	 * 
	 */
	private final class PrepareListener implements MediaPlayer.OnPreparedListener {
		// prepareAsync prepare之后返回一个成功的消息
		private int position;

		/**
		 * Millisecond offset to seek to before starting; 0 starts from the beginning.
		 */
		public PrepareListener(int position) {
			this.position = position;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			isprepared = true;

			// 这里 onPrepared 需要从新更新状态
			if (position > 0)
				mMediaPlayer.seekTo(position);
			// Re-attached because play() clears the completion listener before reset, so a
			// completion is not fired during loading.
			mMediaPlayer.setOnCompletionListener(new CompleteListener());
			mMediaPlayer.start();
			if (thread == null) {
				thread = new Thread(AudioService.this);
			}
			if (!thread.isAlive()) {
				thread.start();
			}
			broadcastPlay();
		}
	}// end class

	/**
	 * 播发错误监听
	 * 
	 * 
	 */
	private final class ErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false makes MediaPlayer call the completion listener next, which advances
			// or ends playback.
			isprepared = false;
			return false;
		}
	}// end class

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stop throws if the player was never started or prepared; catching it lets release still
		// run.
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mMediaPlayer.release();
			// Nulling the field ends the progress thread's loop.
			mMediaPlayer = null;
		}
		currentMusicId = "";
		currentMusicUrl = "";
	}

	public void resume() {
		if (mMediaPlayer != null) {
			isprepared = true;
			mMediaPlayer.setOnCompletionListener(new CompleteListener());
			mMediaPlayer.start();
		}
		if(thread == null){
			thread = new Thread(this);
		}
		if(!thread.isAlive()){
			thread.start();
		}
		broadcastResume();
	}

	private void stop() {
		// Pauses rather than stops, so resume continues from the same point. The static player
		// must exist.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		broadcastStop();
	}

	private void play(List<Music> musicList, int pos) {
		if (musicList == null) {
			return;
		}
		// pos must be a valid index into the list.
		String url = musicList.get(pos).getUrl();
		String id = musicList.get(pos).getId();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnBufferingUpdateListener(new BufferListener());
			mMediaPlayer.setOnPreparedListener(new PrepareListener(0));
			mMediaPlayer.setOnErrorListener(new ErrorListener());
		}
		mMediaPlayer.setOnCompletionListener(null);
		// The same track, once prepared, just resumes without reloading.
		if (id.equals(currentMusicId) && isprepared) {
			resume();
		} else {	
			// The reset returns the player to idle, which setDataSource requires.
			mMediaPlayer.reset();
			isprepared = false;
			currentMusicUrl = url;
			currentMusicId = id;
			currentMusicPos = pos;
			MLog.i("sfaqgwqgw:"+url);
			boolean sourceSet = false;
			try {
				mMediaPlayer.setDataSource(url);
				sourceSet = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The id is cleared on failure, so a later PLAY of the same track tries to load it
			// again.
			if (!sourceSet) {
				currentMusicId = "";
				currentMusicUrl = "";
				return;
			}
			try {
				mMediaPlayer.prepareAsync();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// Broadcast right away with the new position, before the asynchronous prepare has
			// finished.
			broadcastPlay();
		}
	}

	private synchronized void next(boolean isManual) {
		isprepared = false;
		MLog.i("next()");
		if (musicList == null) {
			return;
		}
		// With 3 tracks at position 2, a manual next plays track 0. An automatic next plays track
		// 0 only when isLoop is set; otherwise it resets to 0 and broadcasts COMPLETE.
		int tempPosition = currentMusicPos + 1;
		if (tempPosition <= (musicList.size() - 1)) {
			currentMusicPos += 1;
			play(musicList, currentMusicPos);
		} else {
			if(isManual){
				currentMusicPos = 0;
				play(musicList, currentMusicPos);
			}
			else if (isLoop) {
				currentMusicPos = 0;
				play(musicList, currentMusicPos);
			} else {
				currentMusicPos = 0;
				broadcastComplete(0);
			}
		}
	}

	private synchronized void previous() {
		if (musicList == null) {
			return;
		}
		// Wraps from the first track to the last: with 3 tracks, position 0 becomes 2.
		int tempPosition = currentMusicPos - 1;
		if (tempPosition >= 0) {
			currentMusicPos -= 1;
			play(musicList, currentMusicPos);
		} else {
			currentMusicPos = musicList.size() - 1;
			play(musicList, currentMusicPos);
		}
	}

	private void seekTo(int pos) {
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(pos);
		}
	}

	private void broadcastPlay() {
		Intent prepare_intent = new Intent();
		prepare_intent.setAction("com.mp3.update");
		prepare_intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_PLAY);
		prepare_intent.putExtra(INTENT_DATA_NEWSDETAIL, detail);
		prepare_intent.putExtra(INTENT_DATA_POSITION, currentMusicPos);
		sendBroadcast(prepare_intent);
	}

	private void broadcastResume() {
		Intent prepare_intent = new Intent();
		prepare_intent.setAction("com.mp3.update");
		prepare_intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_RESUME);
		prepare_intent.putExtra(INTENT_DATA_POSITION, currentMusicPos);
		prepare_intent.putExtra(INTENT_DATA_NEWSDETAIL, detail);
		sendBroadcast(prepare_intent);
	}

	private void broadcastStop() {
		Intent prepare_intent = new Intent();
		prepare_intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_STOP);
		prepare_intent.setAction("com.mp3.update");
		sendBroadcast(prepare_intent);
	}

	private void broadcastComplete(int defaultPosition) {
		// stopSelf only schedules shutdown, so the broadcast below still goes out, and onDestroy
		// later releases the player.
		stopSelf();//结束service
		
		Intent prepare_intent = new Intent();
		prepare_intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_COMPLETE);
		prepare_intent.setAction("com.mp3.update");
		prepare_intent.putExtra(INTENT_DATA_POSITION, defaultPosition);
		sendBroadcast(prepare_intent);
	}

	public static boolean isPlaying() {

		boolean isPlaying = false;

		// Exceptions from a player in a bad state are reported as not playing.
		if (mMediaPlayer != null) {
			try {
				isPlaying = mMediaPlayer.isPlaying();
			} catch (Exception e) {
				isPlaying = false;
			}
		}
		return isPlaying;
	}
	
	public static boolean isGoAhead(){
		return isGoAhead;
	}

}
