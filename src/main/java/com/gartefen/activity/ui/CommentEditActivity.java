/*
 * A bottom-docked, dialog-style screen for writing a comment. It reads the comment id and tag id
 * from the intent and tracks the typed text through a watcher. Save requires a network connection
 * and non-blank text, then returns the id, the text and the tag id with
 * COMMENT_EDIT_RESPONSE_CODE. Back finishes without setting a result.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

public class CommentEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The caller uses the request code when starting this screen. The result is set with 1001
	 * rather than RESULT_OK, so callers must check for this response code.
	 */
	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;
	public static final String COMMENT_ID = "comment_id";
	public static final String CONTENT = "content";
	public static final String TAGID = "tagid";
	
	private ImageView mSaveView;
	private ImageView mCancelView;
	private EditText mEditView;
	private String commentId;
	private String content;
	private String tagId;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.comment_edit_dialog);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width takes the full display width, the background is dimmed to 0.3, and gravity
		// pins the window to the bottom of the screen.
		lp.width = (int)(display.getWidth()); //设置宽度
		lp.dimAmount=0.3f; //设置背景透明度
		lp.alpha=1f;//设置对话框的透明度
		lp.gravity=Gravity.BOTTOM; //让对话框浮于底部
		getWindow().setAttributes(lp);
		commentId = getIntent().getStringExtra(COMMENT_ID);
		tagId = getIntent().getStringExtra(TAGID);
		mEditView = (EditText) findViewById(R.id.edit);
		// Limits input to 1000 characters.
		mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
		mCancelView = (ImageView) findViewById(R.id.back);
		mSaveView = (ImageView) findViewById(R.id.save);
		mCancelView.setOnClickListener(this);
		mSaveView.setOnClickListener(this);
		mEditView.setBackgroundResource(R.drawable.comment_edit_dialog_background);
		// content is updated after every edit so that onClick reads the current text. It stays
		// null until the first edit.
		mEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				content = s.toString();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.back){
			finish();
		}else if(id == R.id.save){
			// Network is checked before content. Whitespace-only text is rejected, but accepted
			// text is returned untrimmed.
			if(!CommonUtils.isNetworkConnected()){
				toast(R.string.errot_web_notify_text);
				return;
			}
			if(content == null || content.trim().length() == 0){
				toast("请填写评论内容");
				return;
			}
			
			Intent it = new Intent();
			it.putExtra(COMMENT_ID, commentId);
			it.putExtra(CONTENT, content);
			it.putExtra(TAGID, tagId);
			setResult(COMMENT_EDIT_RESPONSE_CODE, it);
			finish();
		}
	}
}
