/*
 * Compact now-playing bar. It inflates its layout once and listens for "com.mp3.update" broadcasts
 * between onCreate and onDestory. Codes 1000 and 1002 store the article and show the bar with its
 * title, 1005 updates the progress, and 1001 and 1006 hide it. Tapping the bar opens a screen for
 * the stored article, chosen by its type.
 */
package com.gartefen.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.audio.UIHelper;
import com.gartefen.entry.NewsDetail;
import com.ralretra.activity.R;

public class SeekView extends RelativeLayout implements UIHelper, View.OnClickListener {
	private ProgressBar bar_progress;
	private TextView tv_summary;
	private View view;
	private Context context;
	private Mp3Reciever receiver;
	private NewsDetail detail;

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_listen_seekingbar, null);
		bar_progress = (ProgressBar) view.findViewById(R.id.bar_progress);
		tv_summary = (TextView) view.findViewById(R.id.tv_summary);
		addView(view);

		// The whole bar is the click target, handled by onClick below.
		setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onCreate() {
		// The receiver object is reused; from API 33 it is registered not exported, so only this
		// app's broadcasts arrive.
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
		// Must pair with onCreate, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	private class Mp3Reciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// command code sent with the "com.mp3.update" broadcast
			switch (intent.getIntExtra("commend", 0)) {
			case 1000:
			case 1002:
				detail = (NewsDetail) intent.getExtras().get("news_detail");
				setVisibility(View.VISIBLE);
				// With a null detail the bar is still shown but keeps its previous title.
				if(detail != null){
					tv_summary.setText(detail.getArticle().getTitle());
				}
				break;
			case 1005:
				int seeking_position = intent
						.getIntExtra("seeking_position", 0);
				int seeking_max = intent.getIntExtra("seeking_max", 0);
				// Max is set before progress because setProgress clamps to the current max: with
				// an old max of 100, a new position of 150 out of 300 would otherwise show as 100.
				bar_progress.setMax(seeking_max);
				bar_progress.setProgress(seeking_position);
				break;
			case 1001:
			case 1006:
				// GONE removes the bar from layout until the next 1000 or 1002 broadcast.
				setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until a broadcast has supplied an article.
		if(detail == null){
			return;
		}
		// Type 4 opens NewsDetailActivity and type 12 opens ListenSubjectActivity, both with
		// news_id and news_type extras; other types do nothing.
		if(Integer.parseInt(detail.getArticle().getType()) == 4){
			Intent intent = new Intent();
			intent.putExtra("news_id", detail.getArticle().getId());
			intent.putExtra("news_type", detail.getArticle().getType());
			intent.setClass(context, NewsDetailActivity.class);
			context.startActivity(intent);
		}else if(Integer.parseInt(detail.getArticle().getType()) == 12){
			Intent intent = new Intent();
			intent.putExtra("news_id", detail.getArticle().getId());
			intent.putExtra("news_type", detail.getArticle().getType());
			intent.setClass(context, ListenSubjectActivity.class);
			context.startActivity(intent);
		}
	}
}
