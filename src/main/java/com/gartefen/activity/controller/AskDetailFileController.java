/*
 * Loads a cached ask detail from local storage, using the activity's key and path directory,
 * through `ActionController.postWeb` with GetAskDetailByFile. On success it fills the question
 * title, author and time, question body and optional answer block, then asks the activity to load
 * comments. A null detail or a failed load instead calls `context.getRefreshData()`, so the screen
 * falls back to whatever that method fetches.
 */
package com.gartefen.activity.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.action.file.GetAskDetailByFile;
import com.gartefen.activity.act.AskDetailsAct;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class AskDetailFileController {
	private Ask detail;
	private AskDetailsAct act;
	private AskDetailsActivity context;
	private TextView ask_title,ask_content,ask_time;
	private RelativeLayout answerLayout;
	private LinearLayout answer_layout;
	
	public AskDetailFileController(AskDetailsAct act){
		this.act=act;
		this.context=act.getContext();
		this.ask_title=act.getAsk_title();
		this.ask_content=act.getAsk_content();
		this.ask_time=act.getAsk_time();
		this.answerLayout=act.getAnswerLayout();
		this.answer_layout=act.getAnswer_layout();
	}
	
	public void getData(){
		Map<String, Object> params=new HashMap<String, Object>();
		// "key" and "path_dir" are the same two entries that AskDetailWebController adds before
		// saving with SaveAskDetailByFile.
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		ConnectListResultListener resultListener=new ConnectListResultListener();
		ActionController.postWeb(context, GetAskDetailByFile.class, params, resultListener);
	}

	private void showView(){
		if(detail != null){
			act.setAsk(detail);
			ask_title.setText(detail.getTitle());
			String aTime=detail.getQuestionTime();
			// Shows the user name, six spaces, then the formatted time. An empty time leaves just
			// the name and spaces, and a non-numeric time makes `Long.parseLong` throw
			// NumberFormatException.
			ask_time.setText(detail.getUserName()+"      "
					+(CheckUtils.isEmptyStr(aTime)?"":TimeUtils.getFormatNumTime(Long.parseLong(aTime))));
			ask_content.setText("  "+detail.getQuestionContent());
			// The answer block appears only when reply content is non-empty; otherwise it is
			// hidden.
			if(CheckUtils.isNoEmptyStr(detail.getReplyContent())){
				answerLayout.setVisibility(View.VISIBLE);
				answer_layout.removeAllViews();
				String from=detail.getOrganization();
				String tString=detail.getReplyTime();
				String s=CheckUtils.isEmptyStr(tString)? "":TimeUtils.getFormatNumTime(Long.parseLong(tString));
				String content=detail.getReplyContent();
				boolean isShowLine=false;
				// There is only one answer row, so it is drawn without a divider line.
				answer_layout.addView(context.getAnsOrFeedView(from, s, content, isShowLine));
			}else{
				answerLayout.setVisibility(View.GONE);
			}
			// Comments are requested only after a detail has been shown, so the comment list never
			// loads for a missing detail.
			context.getCommentData();
		}else{
			context.getRefreshData();
		}
	}
	
	class ConnectListResultListener implements IResultListener {

		public void onStart() {
		}

		public void onFinish(Map<String, Object> result) {
			detail=(Ask) result.get("detail_by_file");
			showView();
		}

		public void onFail(int statusCode) {
			// A failed read is handled the same way as a null detail.
			context.getRefreshData();
		}
	}
}
