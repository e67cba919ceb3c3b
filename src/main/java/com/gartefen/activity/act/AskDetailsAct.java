/*
 * Holds the views of the ask details screen, looked up once from AskDetailsActivity, together with
 * per-screen state (id, the Ask, pDir, key and an evaluation flag) that the activity sets and
 * reads back through getters and setters.
 */
package com.gartefen.activity.act;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.entry.Ask;
import com.ralretra.activity.R;

public class AskDetailsAct {
	
	private LinearLayout answer_layout;		//提问的回复布局
	private LinearLayout feedBack_layout;	//提问的反馈布局
	
	private RelativeLayout answerLayout;
	private RelativeLayout feedBackLayout;
	
	private TextView ask_title;
	private TextView ask_time;
	private TextView ask_content;
	private RelativeLayout mEditLayout;
	private AskDetailsActivity context;
	
	/**
	 * The state fields below start as null or false and change only through their setters.
	 */
	private String id;
	private boolean isShowEvalutation;
	private Ask ask;
	private String pDir;
	private String key;
	
	
	/**
	 * This must run after the activity has set its content view, because findViewById returns null
	 * for views not yet inflated. Each view field is fixed here and has no setter.
	 */
	public AskDetailsAct(AskDetailsActivity context){
		this.context=context;
		answer_layout=(LinearLayout)context.findViewById(R.id.ask_details_layout_answer);
		feedBack_layout=(LinearLayout)context.findViewById(R.id.ask_details_layout_feedback);
    	
		// These two RelativeLayouts come from different ids than the two LinearLayouts above, and
		// each pair is exposed through its own getters.
		answerLayout = (RelativeLayout)context.findViewById(R.id.sort_layout);
		feedBackLayout = (RelativeLayout)context.findViewById(R.id.feed_layout);
		
		ask_title = (TextView)context.findViewById(R.id.ask_title);
		ask_time = (TextView)context.findViewById(R.id.ask_time);
		ask_content = (TextView)context.findViewById(R.id.ask_content);
		mEditLayout = (RelativeLayout)context.findViewById(R.id.comment_edit_layout);
	}
	
	public AskDetailsActivity getContext(){
		return context;
	}

	public TextView getAsk_title() {
		return ask_title;
	}

	public TextView getAsk_time() {
		return ask_time;
	}

	public TextView getAsk_content() {
		return ask_content;
	}

	public LinearLayout getAnswer_layout() {
		return answer_layout;
	}

	public LinearLayout getFeedBack_layout() {
		return feedBack_layout;
	}
	
	public RelativeLayout getmEditLayout(){
		return mEditLayout;
	}

	public RelativeLayout getAnswerLayout() {
		return answerLayout;
	}

	public RelativeLayout getFeedBackLayout() {
		return feedBackLayout;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isShowEvalutation() {
		return isShowEvalutation;
	}

	public void setShowEvalutation(boolean isShowEvalutation) {
		this.isShowEvalutation = isShowEvalutation;
	}

	public String getpDir() {
		return pDir;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Ask getAsk() {
		return ask;
	}

	public void setAsk(Ask ask) {
		this.ask = ask;
	}
	
}
