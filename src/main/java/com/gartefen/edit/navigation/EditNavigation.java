/*
 * Lets the user move channel names between two grids: the upper grid shows the chosen channels and
 * the lower grid shows the rest of a fixed list of ten. Each button click posts a Message to a
 * Handler, which moves the label between the two static lists, refreshes both adapters and saves
 * the chosen list as comma-joined text. Both adapters read those lists directly, so every change
 * to them has to be followed by notifyDataSetChanged.
 */
package com.gartefen.edit.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.utils.PreferenceUtils;
import com.gartefen.utils.TabUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

public class EditNavigation extends Activity {

	GridView gvAbove,gvBelow;
	BaseAdapter gva,gvb;
    Handler h;
	List<String> curItems;
    private static ArrayList<String> intersection = new ArrayList<String>();
    /**
     * Chosen channel names in display order; being static, every instance shares it, and onCreate
     * replaces it with a fresh list.
     */
    private static ArrayList<String> customTab;
    private static ArrayList<String> defaultTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editnavigation);
		h = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The message carries the clicked view, which is always a Button because both
				// adapters only ever return new Buttons.
				Button b = (Button) msg.obj;
				switch (msg.what) {
					case 0:
                        // A what of 0 comes from the upper grid; with only one chosen name left,
                        // the click shows a toast and returns before refreshing or saving, so the
                        // chosen list never becomes empty.
                        if (customTab.size() < 2) {
                            Toast.makeText(EditNavigation.this, "请最少保留一个", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            defaultTab.add((String) b.getText());
                            customTab.remove(b.getText());
                        }
						break;
					// A what of 1 comes from the lower grid and appends the name to the end of the
					// chosen list, with no upper limit.
					case 1:
                        defaultTab.remove(b.getText());
						customTab.add((String) b.getText());
						break;
				}
				gva.notifyDataSetChanged();
				gvb.notifyDataSetChanged();
				// Runs after every completed move, so the stored value follows the upper grid.
				PreferenceUtils.saveStringPreference("tab_channel_tag",EditNavigation.this.toStrings(customTab),EditNavigation.this);
			}
		};

        customTab = new ArrayList<String>();
        defaultTab = new ArrayList<String>();
        // 拿到用户频道
        for (String item : TabUtils.getDefaultChannelItem(this))
            customTab.add(item);
        // 拿到固定的默认频道
        String cu = "时政,国际,社会,财经,科技,体育,军事,历史,健康,汽车";
        String[] ss = cu.split(",");
        for (String s : ss) {
            defaultTab.add(s);
        }
        // 删除交集内结果
        defaultTab.removeAll(customTab);

		gvAbove = (GridView) findViewById(R.id.edit_navigation_above_grid);
		gvBelow = (GridView) findViewById(R.id.edit_navigation_below_grid);
		gvAbove.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup container) {
				// A new Button is made on every call and convertView is ignored; position indexes
				// straight into the chosen list, so the adapter must be refreshed whenever that
				// list changes.
				final Button b = (Button) new Button(EditNavigation.this);
				b.setText(customTab.get(position));
				b.setBackgroundResource(R.drawable.edit_navigation_bg);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						android.os.Message msg = new android.os.Message();
						msg.obj = v;
						msg.what = 0;
						h.sendMessage(msg);
					}
				};
				b.setOnClickListener(l);
				return b;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return customTab.size();
			}
		});

		gvBelow.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup container) {
				final Button b = (Button) new Button(EditNavigation.this);
				b.setText(defaultTab.get(position));
				b.setBackgroundResource(R.drawable.edit_navigation_bg);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						android.os.Message msg = new android.os.Message();
						msg.obj = v;
						msg.what = 1;
						h.sendMessage(msg);
					}
				};
				b.setOnClickListener(l);
				return b;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return defaultTab.size();
			}
		});
		
		gva = (BaseAdapter) gvAbove.getAdapter();
		gvb = (BaseAdapter) gvBelow.getAdapter();
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens HomeActivity with a fade rather than returning to the previous screen,
		// then finishes this one.
		startActivity(new Intent().setClass(EditNavigation.this,HomeActivity.class));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}
	
	/**
	 * Joins with commas and no trailing comma: [A, B, C] gives "A,B,C", and an empty list gives an
	 * empty string.
	 */
	private String toStrings(List<String> ss){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ss.size(); i++) {
			if(i==0){
				sb.append(ss.get(i));
			}else{
				sb.append(","+ss.get(i));
			}
		}
		return sb.toString();
	}

	public void onClick(View v) {
		onBackPressed();
	}
}
