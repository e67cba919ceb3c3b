/*
 * Holds the feedback screen's back button, message box and contact box, looked up from the
 * FeedbackActivity passed in, so the activity's layout must be set before this is built. It also
 * stores the feedback text and contact strings that callers set and read back through its getters.
 */
package com.gartefen.activity.act;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartefen.activity.ui.FeedbackActivity;
import com.ralretra.activity.R;

public class FeedBackAct {
	
	/**
	 * Filled only through the setters; nothing here copies the text from the views into these
	 * fields.
	 */
	private String feed; // 反馈数据
	private String contact; // 联系方式
	
	private ImageView mBackView;

	private ImageView submitView;
	
	// The edittext where the user types in the message
	private AutoCompleteTextView mFeedContent;
	
	// The edittext where the user enter his contact
	private EditText mContactView;
	
	private FeedbackActivity context;
	
	public FeedBackAct(FeedbackActivity context) {
		this.context = context;
		mBackView = (ImageView) context.findViewById(R.id.back);
		mFeedContent = (AutoCompleteTextView) context
				.findViewById(R.id.messageEt);
		mContactView = (EditText) context.findViewById(R.id.contactEt);
	}


	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}


	public ImageView getmBackView() {
		return mBackView;
	}


	public AutoCompleteTextView getmFeedContent() {
		return mFeedContent;
	}


	public EditText getmContactView() {
		return mContactView;
	}

	public FeedbackActivity getContext() {
		return context;
	}


	public ImageView getSubmitView() {
		return submitView;
	}
	
	
}
