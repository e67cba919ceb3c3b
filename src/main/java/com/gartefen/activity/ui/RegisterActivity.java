/*
 * Registration screen offering phone and email sign-up as two fragments. A radio group in the
 * user_register layout switches between them through FragmentTabAdapter, which also receives the
 * container id register_container. Phone sign-up is checked when the screen opens.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartefen.activity.adapter.FragmentTabAdapter;
import com.gartefen.activity.fragment.RegisterEmailFragment;
import com.gartefen.activity.fragment.RegisterPhoneFragment;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册Activity
 *
 */
public class RegisterActivity extends MActivity {
    private FragmentTabAdapter adapter;
    private RadioGroup group;
    private RadioButton btnPhone;
    private RadioButton btnEmail;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up the radio group and buttons in the user_register layout that
        // getCenterView supplies.
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        setTitle(R.string.user_register_text);
        hideNextBtn();
        // The phone fragment is added first and the email fragment second; the list is handed to
        // FragmentTabAdapter with the radio group.
        fragments = new ArrayList<Fragment>();
        fragments.add(new RegisterPhoneFragment());
        fragments.add(new RegisterEmailFragment());
        group = (RadioGroup) findViewById(R.id.register_act_rg);
        btnPhone = (RadioButton) findViewById(R.id.register_act_phone);
        btnEmail = (RadioButton) findViewById(R.id.register_act_email);
        adapter = new FragmentTabAdapter(this, fragments,
                R.id.register_container, group);
        // Selected after the adapter is created, so phone sign-up is the checked option on entry.
        btnPhone.setChecked(true);
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.user_register, null);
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

}
