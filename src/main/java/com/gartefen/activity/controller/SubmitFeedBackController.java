/*
 * Sends the user's feedback text and contact details to the web with PostFeedbakByWeb. The
 * constructor takes the activity and both input views from the act. submit reads the values from
 * the act at call time, so each call sends the current text. On success both fields are cleared
 * and a success toast appears. A status of 2000 gives the network message and any other failure
 * gives the submit-failed message.
 */
package com.gartefen.activity.controller;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.action.web.PostFeedbakByWeb;
import com.gartefen.activity.act.FeedBackAct;
import com.gartefen.activity.ui.FeedbackActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.Map;

public class SubmitFeedBackController {
	private FeedbackActivity context;
	private FeedBackAct act;
	private AutoCompleteTextView mFeedContent;
	private EditText mContactView;

	public SubmitFeedBackController(FeedBackAct act) {
		this.act = act;
		this.context = act.getContext();
		this.mFeedContent = act.getmFeedContent();
		this.mContactView = act.getmContactView();

	}

	public void submit() {
		String contacts = act.getContact();
		// Both values come from the act's getters and are sent as returned, empty or null
		// included.
		String feed = act.getFeed();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("feedback_msg", feed);
		params.put("feedback_contacts", contacts);

		FeedBackResultListener resultListener = new FeedBackResultListener();
		ActionController.postWeb(context, PostFeedbakByWeb.class, params, resultListener);
	}

	class FeedBackResultListener implements IResultListener {

		public void onStart() {

		}

		public void onFinish(Map<String, Object> result) {
			// The inputs are cleared only on success, so after a failure the text stays for
			// another try.
			mFeedContent.setText("");
			mContactView.setText("");
			Toast.makeText(context, R.string.feedback_submit_success, Toast.LENGTH_SHORT).show();
		}

		public void onFail(int statusCode) {
			// 2000: network error
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				// Any status other than 2000 is reported as a failed submission.
				Toast.makeText(context, R.string.submit_fail, Toast.LENGTH_SHORT).show();
			}
		}

	}
}
