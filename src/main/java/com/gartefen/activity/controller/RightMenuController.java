/*
 * Fills the LeftActivity's MenuView with entries and handles their clicks. getMenuStatus builds
 * one map per name in sliding_menu_item and pairs each with one of four icons by index. It lays
 * the view out, then installs a click listener that toggles the push setting or opens the
 * collection, search or settings screen. Rows and clicks are matched by the displayed name, so the
 * string array's order and text must agree with the icons and the literals here.
 */
package com.gartefen.activity.controller;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.ui.CollectionActivity;
import com.gartefen.activity.ui.LeftActivity;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.activity.ui.SettingActivity;
import com.gartefen.activity.widget.MenuView;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightMenuController {
	private LeftActivity context;
	
	private HomeAct homeAct;
	
	private MenuView menuView;
	
	private MenuView.ClickActionListener actionListener;
	
	public RightMenuController(LeftActivity context){
		this.context = context;
		// The menu view is fetched once, at construction, so the activity must already have it.
		this.menuView = context.getMenuView();
	}
	
	public void getLoginStatus(){
		
	}
	
	public void getMenuStatus(){
		List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
		int[] icons = new int[]{R.drawable.account_collect,
				 				R.drawable.account_push,
								R.drawable.account_search,
								R.drawable.account_setting};
		String[] names = this.context.getResources().getStringArray(R.array.sliding_menu_item);
		
		int size = names.length;
		for(int i = 0;i < size;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon",icons[i]);
			map.put("name", names[i]);
			if("推送".equals(names[i])){
				// Only this row gets flag c, plus a checkbox value of open or close taken from the
				// stored push setting; every other row gets flag a.
				map.put("flag", "c");
				map.put("checkbox", SettingUtils.getPushEnabled(context) ? "open" : "close");
			}else{
				map.put("flag", "a");
			}
			
			datas.add(map);
		}
		
		this.menuView.setDatas(datas);
		this.menuView.layoutByData();
		
		actionListener =  new MenuView.ClickActionListener() {

			@Override
			public void viewOnClick(String name, View view) {
				if("推送".equals(name)) {
					// Reads the setting before flipping it. If push was on, setStatus shows the
					// off image and then false is stored.
					boolean status = SettingUtils.getPushEnabled(context);
					setStatus(status, view);
					SettingUtils.setPushEnabled(!status, context);
				} else if("收藏".equals(name)) {
					context.startActivity(new Intent(context,CollectionActivity.class));
					
					context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				} else if("搜索".equals(name)) {
					context.startActivity(new Intent(context,SearchActivity.class).putExtra(SearchActivity.FLAG, SearchActivity.FLAG));
					
					context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				} else if("设置".equals(name)) {
					context.startActivity(new Intent(context,SettingActivity.class));
					
					context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);	
				}
			}
			
		};
		
		this.menuView.setActionListener(actionListener);
	}

	private void setStatus(boolean status, View view) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.setting_checkbox);
		if(status) {
			checkBox.setBackgroundResource(R.drawable.off);
		} else {
			checkBox.setBackgroundResource(R.drawable.on);
		}
	}
}
