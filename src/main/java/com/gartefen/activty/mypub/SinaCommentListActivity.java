/*
 * Shows the comments on one Weibo post and lets the user load more. onCreate builds the list with
 * a header back button and a load-more footer, shows a wait dialog, and fetches the first 20
 * comments on a worker thread. MyHandler gets the results on the main thread: it attaches the
 * adapter and closes the dialog, or, after a load-more click, swaps in the refetched list.
 * CommentAdapter reads commentLists directly, so that field is the state shared by the fetch
 * threads and the list.
 */
package com.gartefen.activty.mypub;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.entry.WeiboComments;
import com.gartefen.utils.SxrbUtil;
import com.ralretra.activity.R;

import java.util.List;

//新浪评论显示
public class SinaCommentListActivity extends BaseActivity{
	private SharedPreferences sina_pref;
	private String weiboId;
	private String access_token;
	private int count = 20;
	private List<WeiboComments> commentLists;
	private ProgressDialog waitlog1;
	/**
	 * The handler is created on the main thread, so its messages are handled there and may touch
	 * views.
	 */
	private MyHandler mHandler; 
	
	
	private LinearLayout comment_top_button;
	private Button bt_back_weibo_comment;
	private ListView lv_comment_list;
	private LinearLayout ll_load_more;
	private Button bt_load_more;
	private CommentAdapter commentAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.weibo_comment_list);
		sina_pref = PreferenceManager.getDefaultSharedPreferences(this);
		mHandler = new MyHandler();
		initLayout();
		// initLayout must run first, since it creates this dialog through createWaitDialog.
		waitlog1.show();
		weiboId = getIntent().getStringExtra("id");
		access_token = AccessTokenKeeper.readAccessToken(SinaCommentListActivity.this).getToken();
		
		Thread t = new Thread()
		{
			public void run()
			{
				
				commentLists = SxrbUtil.getCommentLists(access_token, weiboId,count);
				// Only a non-null result sends message 2000. On null the adapter is never attached
				// and the dialog stays up until Back dismisses it.
				if(commentLists != null){
					mHandler.sendEmptyMessage(2000);
				}
				
			
			}
		};
		t.start();
		
		super.onCreate(savedInstanceState);
	}
	
	private void initLayout() {
		comment_top_button = (LinearLayout) View.inflate(getApplicationContext(), R.layout.comment_top_button, null);
		ll_load_more = (LinearLayout) View.inflate(getApplicationContext(), R.layout.load_more, null);
		bt_load_more = (Button)ll_load_more.findViewById(R.id.bt_load_more);
		lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
		// The header and footer are added while no adapter is set, because older ListView versions
		// reject them after setAdapter.
		lv_comment_list.addHeaderView(comment_top_button);
		lv_comment_list.setCacheColorHint(Color.WHITE);
		addFooterView();
		createWaitDialog();
		bt_back_weibo_comment = (Button) comment_top_button.findViewById(R.id.bt_back_weibo_comment);
		commentAdapter = new CommentAdapter();
		
		bt_back_weibo_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		bt_load_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bt_load_more.setText("加载中...");
				// The count grows on every click even if that fetch fails, so a later click asks
				// for 10 beyond it.
				count+=10;
				// The value is copied so the thread uses this click's count even if another click
				// changes the field.
				final int newCount = count;
				new Thread(){
					public void run() {
						// Each click asks for 10 more comments and refetches the whole list: 20,
						// then 30, then 40. The new list replaces commentLists on the main thread.
						List<WeiboComments> newList = SxrbUtil.getCommentLists(access_token, weiboId,newCount);
						mHandler.obtainMessage(3000, newList).sendToTarget();
					};
				}.start();
				}
		});
	}

	
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2000:
				lv_comment_list.setAdapter(commentAdapter);
				if(waitlog1!=null){
					waitlog1.dismiss();
				}
				break;
			case 3000:
				bt_load_more.setText("加载更多十条");
				// A null result keeps the current list, but the button text is still reset and the
				// list is redrawn.
				if(msg.obj != null){
					commentLists = (List<WeiboComments>) msg.obj;
				}
				commentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	private void createWaitDialog() {
		waitlog1 = new ProgressDialog(this);
		waitlog1.setTitle(getString(R.string.pull_to_refresh_refreshing_label));
		waitlog1.setMessage(getString(R.string.dialog_wait_message));
		waitlog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int KeyCode, KeyEvent arg2) {
				// Back closes the dialog. Returning true for every key means the dialog does no
				// default key handling of its own.
				if(KeyCode == KeyEvent.KEYCODE_BACK){
					waitlog1.dismiss();
				}
				return true;
			}
		});
	}

	private void addFooterView() {
		// This check keeps the footer from being added twice.
		if(lv_comment_list.getFooterViewsCount() == 0){
			lv_comment_list.addFooterView(ll_load_more);
		}
	}

	
	class CommentAdapter extends BaseAdapter{

		private TextView tv_lv_weibo_username;
		private TextView tv_lv_weibo_content;
		@Override
		public int getCount() {
			// commentLists is non-null here because the adapter is attached only after a non-null
			// fetch.
			return commentLists.size();
		}

		@Override
		public Object getItem(int position) {
			return commentLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call, and the user name is shown with a trailing
			// colon before the comment text.
			View view = View.inflate(getApplicationContext(), R.layout.item_weibo_comment, null);
			tv_lv_weibo_username = (TextView) view.findViewById(R.id.tv_lv_weibo_username);
			tv_lv_weibo_content = (TextView) view.findViewById(R.id.tv_lv_weibo_content);
			WeiboComments weiboComment = commentLists.get(position);
			tv_lv_weibo_username.setText(weiboComment.getUserName()+":");
			tv_lv_weibo_content.setText(weiboComment.getText());
			return view;
		} 
	}
}
