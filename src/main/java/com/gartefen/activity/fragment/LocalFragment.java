/*
 * Hosts a NewsFragment for one city and lets the user switch to another city. onActivityCreated
 * builds the first NewsFragment from the fixed channel values in addParams. A tap on the switch
 * area starts DiShiZhongLanChildren for a result with request code 0, and onActivityResult then
 * swaps in a new NewsFragment built from the returned extras. After each swap, refreshData is
 * scheduled 500 ms later through a Handler.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.DiShiZhongLanChildren;
import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

public class LocalFragment extends BaseFragment implements View.OnClickListener{

	View view;
	FragmentTransaction ft;
	/**
	 * Kept from initView so that onActivityResult can start a new transaction. It stays null until
	 * onActivityCreated has run.
	 */
	FragmentManager fm;
	LinearLayout dishi_qiehuan;
	TopChannel item;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // Stored in view, which initView, addParams, setLinsteners and onClick all search for
		 // their widgets.
		 view = inflater.inflate(R.layout.dishizhonglan_activity, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so view is already set for both calls.
		initView();
		setLinsteners();
	}
	private void initView(){
		// 初始化fragment
		final NewsFragment fragment = new NewsFragment();
		fm = getActivity().getSupportFragmentManager();
		ft = fm.beginTransaction();
		Bundle bd = addParams();
		TextView dishiname=(TextView) view.findViewById(R.id.dishi_city_name);
		fragment.setArguments(bd);
		ft.replace(R.id.dishizhonglan_fragment, fragment);
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved. The cost is that the change can be lost if that state is restored.
		ft.commitAllowingStateLoss();
		// 延迟请求数据
		new Handler().postDelayed(new Runnable() {
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}
	public void setLinsteners(){
		dishi_qiehuan=(LinearLayout) view.findViewById(R.id.dishi_qiehuan);
		dishi_qiehuan.setOnClickListener(this);
	}
	@Override
	public void getData() {
	}
	
	/**
	 * 增加必要的参数
	 */
	private Bundle addParams(){
		// With the values below, the arguments are tagId "beijing", pDir "Class_testbeijing", type
		// "1" and key "tagIdbeijing". The method also writes the channel name into the title, so
		// view must already be inflated.
		Bundle bd = new Bundle();
		item = new TopChannel();
		item.setId("beijing");
		item.setE_name("Class");
		item.setType("1");
		item.setName("北京新闻");
		bd.putString("tagId", item.getId());
		bd.putString("pDir", item.getE_name() + "_test" + item.getId());
		bd.putString("type", item.getType());
		bd.putString("key", "tagId" + item.getId() + "");
		TextView dishiname=(TextView) view.findViewById(R.id.dishi_city_name);dishiname.setText(item.getName());
		return bd;
	}

	/**
	 * The city picked in DiShiZhongLanChildren: its news replaces the list, as in
	 * DiShiZhongLanActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 0 replaces the list. In that case data must carry
		// extras with "name", and the whole extras bundle becomes the new fragment's arguments.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			final NewsFragment fragment = new NewsFragment();
			Bundle bundle = data.getExtras();
			((TextView) view.findViewById(R.id.dishi_city_name)).setText(bundle.getString("name") + "新闻");
			fragment.setArguments(bundle);
			fm.beginTransaction().replace(R.id.dishizhonglan_fragment, fragment).commitAllowingStateLoss();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					fragment.refreshData();
				}
			}, 500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dishi_qiehuan:
			RelativeLayout layout=(RelativeLayout) view.findViewById(R.id.activity_title);
			Intent intent=new Intent(getActivity(),DiShiZhongLanChildren.class);
			Bundle bundle = new Bundle();
			// The city name currently shown, including any suffix added by onActivityResult, is
			// passed on as "city".
			TextView dishiname=(TextView) view.findViewById(R.id.dishi_city_name);String name=dishiname.getText().toString();
			bundle.putString("city", name);
			intent.putExtras(bundle);
		    String packageName=getActivity().getClass().getName();
		    // Request code 0 is the code that onActivityResult checks for.
		    startActivityForResult(intent, 0);
		break;

		default:
			break;
		}
	}
}
