/*
 * Fetches an ask detail from the web through GetAskListByWeb, keyed by the activity's id. Each
 * successful response is written to a file under the activity's key and path directory, and the
 * current time is stored in preferences under that same key. The question and answer views are
 * then filled as in AskDetailFileController, followed by the comment request. A failure only shows
 * a toast and leaves the views unchanged.
 */
package com.gartefen.activity.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.action.file.SaveAskDetailByFile;
import com.gartefen.action.web.GetAskListByWeb;
import com.gartefen.activity.act.AskDetailsAct;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Ask;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.Map;

public class AskDetailWebController {
	private Ask detail;
	private AskDetailsAct act;
	private AskDetailsActivity context;
	private TextView ask_title,ask_content,ask_time;
	private RelativeLayout answerLayout;
	private LinearLayout answer_layout;
	/**
	 * Captured once in the constructor, so later changes to the activity's id do not affect
	 * `getData`.
	 */
	private String id;
	
	public AskDetailWebController(AskDetailsAct act){
		this.act=act;
		this.context=act.getContext();
		this.id=act.getId();
		this.ask_title=act.getAsk_title();
		this.ask_content=act.getAsk_content();
		this.ask_time=act.getAsk_time();
		this.answerLayout=act.getAnswerLayout();
		this.answer_layout=act.getAnswer_layout();
	}

	public void getData() {
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("tag_id", id);
		// `page_num` and `type` are both sent as the integer -1, alongside the item id as
		// `tag_id`.
		params.put("page_num", -1);
		params.put("type", -1);
		ConnectResultListener resultListener=new ConnectResultListener();
		ActionController.postWeb(context, GetAskListByWeb.class, params, resultListener);
	}
	
	private void saveData(Map<String, Object> result){
		// The response map itself is modified by adding "key" and "path_dir", which the file
		// action receives together with the parsed data.
		result.put("key", act.getKey());
		result.put("path_dir", act.getpDir());
		// The save is posted with a null listener, so no completion or failure callback runs for
		// it.
		ActionController.postFile(context, SaveAskDetailByFile.class, result, null);
		// The save time is stored under the same key that names the cached file.
		PreferenceUtils.saveLongPreference(act.getKey(), System.currentTimeMillis(), context);
	}
	
	private void showView(){
		// A null detail does nothing here, unlike the file controller, which falls back to a
		// refresh.
		if(detail != null){
			act.setAsk(detail);
			ask_title.setText(detail.getTitle());
			String aTime=detail.getQuestionTime();
			ask_time.setText(detail.getUserName()+"      "
					+(CheckUtils.isEmptyStr(aTime)?"":TimeUtils.getFormatNumTime(Long.parseLong(aTime))));
			ask_content.setText("  "+detail.getQuestionContent());
			if(CheckUtils.isNoEmptyStr(detail.getReplyContent())){
				answerLayout.setVisibility(View.VISIBLE);
				answer_layout.removeAllViews();
				String from=detail.getOrganization();
				String tString=detail.getReplyTime();
				String s=CheckUtils.isEmptyStr(tString)? "":TimeUtils.getFormatNumTime(Long.parseLong(tString));
				String content=detail.getReplyContent();
				boolean isShowLine=false;
				answer_layout.addView(context.getAnsOrFeedView(from, s, content, isShowLine));
			}else{
				answerLayout.setVisibility(View.GONE);
			}
			context.getCommentData();
		}
	}
	
	class ConnectResultListener implements IResultListener {

		public void onStart() {
		}

		public void onFinish(Map<String, Object> result) {
			detail=(Ask) result.get("detail_by_web");
			// The save runs before the views update, and it runs even when the response held no
			// detail.
			saveData(result);
			showView();
		}

		public void onFail(int statusCode) {
			// Status 2000 shows the network-error toast, and any other code shows the no-data
			// toast.
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
