/*
 * Two-tab subscription browser in which a RadioGroup selects the page of a MyViewPager. Each page
 * is an OrganizationFragment, initialised with type 1 for the left tab and 2 for the right. The
 * title bar's next button shows the s_icon image and opens SearchActivity.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartefen.activity.fragment.OrganizationFragment;
import com.gartefen.activity.widget.MyViewPager;
import com.gartefen.http.IBindData;
import com.ralretra.activity.R;

/**
 * 更多订阅
 *
 *
 */
public class MoreSubscriptionActivity extends MActivity implements IBindData {

	MyViewPager paper_pager;
	PagerAdapter mPagerAdapter;
	private RadioGroup tab_layout;
	private RadioButton left_tab, right_tab;

	OrganizationFragment mCity, mOrganization;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		Intent mIntent = new Intent(MoreSubscriptionActivity.this,
				SearchActivity.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.common_in_from_right,
				R.anim.common_out_to_left);
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.more_subscription, null);

		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, because the title and next-button views exist only once
		// MActivity has built the layout.
		setTitle(R.string.more_subscription);
		changeNextImage(R.drawable.s_icon);
		initView();
	}

	public void initView() {
		tab_layout = (RadioGroup) findViewById(R.id.tab_layout);
		left_tab = (RadioButton) findViewById(R.id.left_tab);
		right_tab = (RadioButton) findViewById(R.id.right_tab);
		paper_pager = (MyViewPager) findViewById(R.id.m_pager);
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild them.
		paper_pager.setOffscreenPageLimit(2);
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		paper_pager.setAdapter(mPagerAdapter);
		// The listener is registered before left_tab is checked below, so the initial check
		// already moves the pager to page 0.
		tab_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.left_tab:
					paper_pager.setCurrentItem(0);
					break;

				case R.id.right_tab:
					paper_pager.setCurrentItem(1);
					break;

				default:
					break;
				}
			}
		});
		// Checking the left tab fires the listener above; the explicit setCurrentItem that follows
		// selects the same page.
		left_tab.setChecked(true);
		paper_pager.setCurrentItem(0);
	}

	public class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment is cached in an activity field, so it is created and given its type
			// only once per activity instance. A position other than 0 or 1 would return null, but
			// getCount limits positions to 0 and 1.
			Fragment mFragment = null;
			if (position == 0) {
				// 同城
				if (mCity == null) {
					mCity = new OrganizationFragment();
					// initData is given the type here, before the pager attaches the fragment.
					mCity.initData(1);
				}
				mFragment = mCity;
			} else if (position == 1) {
				// 机构媒体
				if (mOrganization == null) {
					mOrganization = new OrganizationFragment();
					mOrganization.initData(2);
				}
				mFragment = mOrganization;
			}
			return mFragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	@Override
	public void bindData(int requestType, Object object) {
	}

}
