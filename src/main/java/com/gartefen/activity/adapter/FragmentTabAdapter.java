package com.gartefen.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows the fragment of the checked radio button in the container: the n-th RadioButton of the
 * group goes with the n-th fragment. Each fragment is added once and then only hidden or shown.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup group;
	private FragmentActivity activity;
	private int containerId;
	private int current = -1;
	private boolean[] added;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup group) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.group = group;
		added = new boolean[fragments.size()];
		group.setOnCheckedChangeListener(this);
		// A button checked in the layout fires no change, so its tab is shown here.
		if (group.getCheckedRadioButtonId() != View.NO_ID) {
			onCheckedChanged(group, group.getCheckedRadioButtonId());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		int index = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (!(child instanceof RadioButton)) {
				continue;
			}
			if (child.getId() == checkedId) {
				showTab(index);
				return;
			}
			index++;
		}
	}

	private void showTab(int index) {
		if (index == current || index >= fragments.size()) {
			return;
		}
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(fragments.get(current));
		}
		Fragment fragment = fragments.get(index);
		// Tracked here rather than by isAdded, which stays false until the commit has run.
		if (added[index]) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
			added[index] = true;
		}
		ft.commit();
		current = index;
	}
}
