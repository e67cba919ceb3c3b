/*
 * Shows one question-and-answer item and its comments, picked by the "news_id" intent extra.
 * AskDetailsAct holds the views and the item state. It gets the id, a cache directory and a cache
 * key, and three controllers built on it do the work. The file controller fills the screen from
 * cached data at startup. The web controller refreshes from the network, and the comment
 * controller loads more comments and posts new ones. A comment is typed in CommentEditActivity and
 * posted when that screen returns.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.act.AskDetailsAct;
import com.gartefen.activity.controller.AskCommentController;
import com.gartefen.activity.controller.AskDetailFileController;
import com.gartefen.activity.controller.AskDetailWebController;
import com.gartefen.entry.Ask;
import com.gartefen.entry.Result;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.Utils;
import com.ralretra.activity.R;

/**
 * 一问一答内容详情
 * 
 */
public class AskDetailsActivity extends DetailActivity {

	private String newsId;
	private AskDetailsAct act;
	/**
	 * Stays null unless a user is logged in.
	 */
	private String uid;
	private AskDetailFileController fileController;
	private AskDetailWebController webController;
	private AskCommentController comController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		newsId = getIntent().getStringExtra("news_id");
		if (UserManager.isPeopleLogin(this)) {
			uid = UserManager.getUserId(this);
		}
		
		act = new AskDetailsAct(this);

		// initViews must come before getData, because it gives the id to act and creates the
		// controllers that getData uses.
		initViews();
		getData();
	}
	
	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.ask_detail_layout, null);
		return view;
	}
	
	@Override
	protected View getBottomView() {
		return null;
	}
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	private void initViews() {
		setTitle(R.string.ask_detail);
		act.setId(newsId);
		act.setpDir("Ask_detail");
		// The key joins a fixed prefix with the id, so id "42" gives "ask_detail_42" and each item
		// is cached on its own.
		act.setKey("ask_detail_" + newsId);
		hideNextBtn();
		
		findViewById(R.id.askDetailTitle).setVisibility(View.GONE);
		act.getmEditLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment editor for this item with tag "10000", the same tag used when
				// loading and posting comments.
				startActivityForResult(new Intent(AskDetailsActivity.this, CommentEditActivity.class)
						.putExtra(CommentEditActivity.COMMENT_ID, newsId).putExtra(CommentEditActivity.TAGID, "10000"),
						CommentEditActivity.COMMENT_EDIT_REQUEST_CODE);
			}
		});

		// The null checks build each controller only once per activity instance.
		if (comController == null) {
			comController = new AskCommentController(act);
		}
		if (fileController == null) {
			fileController = new AskDetailFileController(act);
		}
		if (webController == null) {
			webController = new AskDetailWebController(act);
		}
		
	}
	
	/**
	 * get data from file
	 * */
	private void getData() {
		if (fileController != null) {
			fileController.getData();
		}
	}
	/**
	 * get web data
	 * */
	public void getRefreshData() {
		if (webController != null) {
			webController.getData();
		}
	}
	/**
	 * get more comment data
	 * */
	public void getCommentData() {
		if (comController != null) {
			comController.getCommentData("10000", newsId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10001 with result code 1001 is handled. The text in the "content"
		// extra is posted against the loaded Ask's id, using the current uid.
		if (requestCode == 10001 && resultCode == 1001) {
			Ask act = this.act.getAsk();
			if (act != null) {
				String fid = act.getId();
				String fdContent = data.getStringExtra("content");
				if (comController != null) {
					comController.postComment(uid, fid, fdContent, "10000");
				}
				Utils.hideSoftInput(mContext, btn_back);
			}
		}
		
	}
	
	@Override
	public void onShow(Bundle savedInstanceState) {
	}
	
	@Override
	public void doGetDetailResponse(String json, String operat) {
	}
	
	@Override
	public void doSubscribeResponse(String flag, Result result) {
	}
	
	/**
	 * Builds one answer or feedback row from the given texts. When isShowLine is false the divider
	 * is set INVISIBLE, so it still takes up its space in the layout.
	 */
	public View getAnsOrFeedView (String from, String time, String content, boolean isShowLine) {
		View answerView = LayoutInflater.from(this).inflate(R.layout.ask_details_answer_item, null);
		TextView tvFrom = (TextView) answerView.findViewById(R.id.answer_from);
		TextView tvTime = (TextView) answerView.findViewById(R.id.answer_time);
		TextView tvContent = (TextView) answerView.findViewById(R.id.answer_content);
		View line = answerView.findViewById(R.id.answer_line);
		if (isShowLine) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.INVISIBLE);
		}
		tvFrom.setText(from);
		tvTime.setText(time);
		tvContent.setText(content);
		return answerView;
	}
}
