/*
 * Collects feedback text and a contact, checks both and hands the submission to
 * SubmitFeedBackController. FeedBackAct supplies the two input views, and text watchers copy every
 * edit into this activity's fields and into the act. The act therefore holds the latest values
 * when the controller built from it submits. The title bar's next button and the next() callback
 * both lead to commit, which stops with a toast at the first empty field.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.activity.act.FeedBackAct;
import com.gartefen.activity.controller.SubmitFeedBackController;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

public class FeedbackActivity extends MActivity {

    private AutoCompleteTextView mFeedContent;

    private EditText mContactView;

    private SubmitFeedBackController controller;

    private FeedBackAct act;

    private String feed;

    private String contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = new FeedBackAct(this);
        initViews();
        setListener();
    }

    private void initViews() {
        // The views come from the act, so initViews must run after act is created in onCreate.
        mFeedContent = act.getmFeedContent();
        mContactView = act.getmContactView();

        setTitle(R.string.text_setting_feedback);
        btn_next.setImageBitmap(null);
        changeNextImage(R.drawable.reply_submit_bt);
        changeBackImage(R.drawable.goback_gray);

        // A direct click listener on the next button, beside the next() override; both call
        // commit.
        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void setListener() {
        mFeedContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the user types, feed keeps its initial null, which is what commit checks.
                feed = s.toString();
                act.setFeed(feed);
            }
        });
        mContactView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                contact = s.toString();
                // The act gets the same value, so the controller always sees the latest contact.
                act.setContact(contact);
            }
        });
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.feedback_layout, null);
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
        commit();
    }

    private void commit() {
        // The feedback text is checked first, so with both fields empty only the feedback hint
        // appears.
        if (CheckUtils.isEmptyStr(feed)) {
            Toast.makeText(this, R.string.feedback_hint, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (CheckUtils.isEmptyStr(contact)) {
            Toast.makeText(this, R.string.contact_hint, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (controller == null) {
            // Created once from act and reused for later submissions, since act is kept current by
            // the watchers.
            controller = new SubmitFeedBackController(act);
        }
        controller.submit();
    }
}
