/*
 * Shows a single-choice list of either genders or cities and returns the tapped entry to the
 * caller. onCreate reads flag and curName from the intent, then getData fills the adapter with the
 * names and a parallel list of booleans that marks every entry equal to curName. A tap marks only
 * that row, then finishes with RESULT_OK and the chosen name in the "intent_name" extra.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.UserSortAdapter;
import com.gartefen.base.App;
import com.gartefen.manager.parser.json.UserCityJsonParser;
import com.gartefen.utils.StringUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关属性选择
 */

public class UserSortActivity extends MActivity {
	
	private PullToRefreshListView mListView;
	
	/**
	 * 0 selects the gender list from resources; any other value loads the city list from the
	 * assets JSON.
	 */
	private int flag;
	private String curName;
	
	private UserSortAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		flag = getIntent().getIntExtra("intent_name", 0);
		curName = getIntent().getStringExtra("login");
		
		initViews();
		
		getData();
	}
	
	private void initViews() {
		hideNextBtn();
		
		mListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		adapter = new UserSortAdapter(this);
		mListView.setAdapter(adapter);
		
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int size = adapter.getCount();
				// Clears every flag first so that only the tapped row stays marked.
				for (int i = 0; i < size; ++i) {
					adapter.getSelected().set(i, false);
				}
				
				// The code treats the click position as one past the adapter index, so tapping
				// position 1 selects and returns entry 0.
				adapter.getSelected().set(position - 1, true);
				adapter.notifyDataSetChanged();
				
				String name = (String) adapter.getDatas().get(position - 1);
				Intent intent = new Intent();
				intent.putExtra("intent_name", name);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void getData() {
		if (flag == 0) {
			List<String> datas = new ArrayList<String>();
			List<Boolean> selected = new ArrayList<Boolean>();
			
			String[] genders = getResources().getStringArray(R.array.user_gender_item);
			int length = genders.length;
			for (int i = 0; i < length; ++i) {
				String gen = genders[i];
				// Calling equals on gen keeps a null curName from throwing; with no match, every
				// entry starts unselected.
				if (gen.equals(curName))
					selected.add(true);
				else
					selected.add(false);
				datas.add(gen);
			}
			
			adapter.setDatas(datas);
			adapter.setSelected(selected);
			
			adapter.notifyDataSetChanged();
			return;
		}
		
		String defaultJson = StringUtils.readFromAssets(App.getInstance(), "userinfo_city.json");
		try {
			// Any exception thrown in this block is swallowed, and the adapter keeps whatever data
			// it had before.
			List<String> newsList = new UserCityJsonParser().getObjectList(defaultJson);
			
			List<Boolean> selected = new ArrayList<Boolean>();
			int length = newsList.size();
			for (int i = 0; i < length; ++i) {
				String name = newsList.get(i);

				// Duplicate names matching curName are all marked, since each entry is compared on
				// its own.
				if (name.equals(curName))
					selected.add(true);
				else
					selected.add(false);
			}
		
			adapter.setDatas(newsList);
			adapter.setSelected(selected);
			
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.sort_layout, null);
	}
	
}
