/*
 * Sends a user's comment on an ask item and loads that item's comment list, both through
 * `ActionController.postWeb`. Each request gets its own inner listener, which stores the parsed
 * result in a field and then updates the screen. Container views and the activity are taken from
 * the AskDetailsAct passed to the constructor. Posting shows a success or failure toast. Loading
 * fills `feedBack_layout` with one row per comment, with a divider on every row but the last.
 */
package com.gartefen.activity.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gartefen.action.web.GetAskCommentByWeb;
import com.gartefen.action.web.PostAskCommentByWeb;
import com.gartefen.activity.act.AskDetailsAct;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskComment;
import com.gartefen.entry.AskCommentGroup;
import com.gartefen.entry.AskCommentItem;
import com.gartefen.entry.Result;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskCommentController {
	/**
	 * Written by ConnectListResultListener and read by `showView`. `commentGroup` is likewise
	 * written by CommentListResultListener before `showCommentView` runs.
	 */
	private Result resultObj;
	private AskCommentGroup commentGroup;
	private AskDetailsActivity context;
	/**
	 * `feedBackLayout` is the section whose visibility is toggled. `feedBack_layout` is the
	 * container that holds the comment rows.
	 */
	private RelativeLayout feedBackLayout;
	private LinearLayout feedBack_layout;
	
	public AskCommentController(AskDetailsAct act){
		this.context=act.getContext();
		this.feedBackLayout=act.getFeedBackLayout();
		this.feedBack_layout=act.getFeedBack_layout();
	}
	
	//评论
	public void postComment(String userId,String id, String content,String tagId) {
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("tag_id", tagId);
		params.put("news_id", id);
		params.put("type", userId);
		params.put("date", content);
		ConnectListResultListener resultListener=new ConnectListResultListener();
		ActionController.postWeb(context, PostAskCommentByWeb.class, params, resultListener);
	}
	
	private void showView(){
		if(resultObj != null){
			// Any code other than "0", including a null code, shows `submit_fail`. A null result
			// shows no toast at all.
			int toast=R.string.submit_fail;
			if("0".equals(resultObj.getCode())){
				toast=R.string.feedback_submit_success;
			}
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取评论列表数据
	 * @param id
	 */
	public void getCommentData(String tagId,String id){
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("tag_id", tagId);
		params.put("news_id", id);
		CommentListResultListener resultListener=new CommentListResultListener();
		ActionController.postWeb(context, GetAskCommentByWeb.class, params, resultListener);
	}
	
	private void showCommentView(){
		// Only called after `onFinish` has checked that `commentGroup` is non-null.
		List<AskComment> comments=commentGroup.getNewcomments();
		if(CheckUtils.isNoEmptyList(comments)){
			feedBackLayout.setVisibility(View.VISIBLE);
			// Old rows are cleared so that reloading the list does not duplicate comments.
			feedBack_layout.removeAllViews();
			int size=comments.size();
			for(int i=0;i<size;i++){
				// Only the first entry of each comment's `comments_items` is shown, cast to
				// AskCommentItem. An empty inner list throws IndexOutOfBoundsException.
				AskCommentItem comment=(AskCommentItem) comments.get(i).getComments_items().get(0);
				String from=comment.getUser().getName();
				String time=comment.getTime();
				String content=comment.getContent();
				boolean isShowLine=false;
				// Gives a divider to every row but the last. With 3 comments, rows 0 and 1 get a
				// line and row 2 does not.
				if(i!=size-1){
					isShowLine=true;
				}
				feedBack_layout.addView(context.getAnsOrFeedView(from, time, content, isShowLine));
			}
		}else{
			// A null or empty comment list hides the whole comment section.
			feedBackLayout.setVisibility(View.GONE);
		}
	}
	
	class CommentListResultListener implements IResultListener {

		public void onStart() {
		}

		public void onFinish(Map<String, Object> result) {
			// The result map is read under the key "news_list_by_web". If it is missing, the
			// comment section is left as it was.
			commentGroup=(AskCommentGroup) result.get("news_list_by_web");
			if (commentGroup != null) {
				showCommentView();
			}
		}

		public void onFail(int statusCode) {
			// Status 2000 shows the network-error message, and every other failure code shows the
			// no-data message.
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class ConnectListResultListener implements IResultListener {

		public void onStart() {
		}

		public void onFinish(Map<String, Object> result) {
			resultObj=(Result) result.get("detail_by_web");
			showView();
		}

		public void onFail(int statusCode) {
			if(2000 == statusCode){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
