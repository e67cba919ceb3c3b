/*
 * Holds the city picker views of SelectForumCityActivity and binds a new CityAdapter to the
 * alphabet list in the constructor, so the activity's layout must already be set. key and pDir are
 * fixed strings handed to callers through getters.
 */
package com.gartefen.activity.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.adapter.CityAdapter;
import com.gartefen.activity.ui.SelectForumCityActivity;
import com.gartefen.activity.widget.AlphabetListView;
import com.ralretra.activity.R;

public class ForumCityAct {

	private AlphabetListView listView;
	private LinearLayout location;
	private TextView tvCity;
	
	private String pDir;
	private String key;
	
	private CityAdapter adapter;
	
	private SelectForumCityActivity context;
	
	public ForumCityAct(SelectForumCityActivity context) {
		this.context = context;
		
		listView = (AlphabetListView) context.findViewById(R.id.tsc_aListView);
		location = (LinearLayout) context.findViewById(R.id.linear_select_city);
		tvCity = (TextView) context.findViewById(R.id.tv_select_city_name);
		
		adapter = new CityAdapter(context);
		listView.setAdapter(adapter);
		
		// Set once and without setters, so every instance returns "forum_city" and "Forum_city_0".
		key = "forum_city";
		pDir = "Forum_city_0";
	}


	public SelectForumCityActivity getContext() {
		return context;
	}


	public AlphabetListView getListView() {
		return listView;
	}


	public LinearLayout getLocation() {
		return location;
	}


	public TextView getTvCity() {
		return tvCity;
	}


	public CityAdapter getAdapter() {
		return adapter;
	}


	public String getKey() {
		return key;
	}


	public String getpDir() {
		return pDir;
	}
	
	
	
}
