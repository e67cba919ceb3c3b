/*
 * Lists cities for the user to pick, in a window narrowed to a third of the screen and dimmed
 * behind. onCreate sizes the window, reads the caller's city and requests the channel list with
 * the saved timestamp and coordinates. ConnectInfoChannelResultListener receives the list, upserts
 * it into the city_info table, binds it to the adapter and turns a tapped row into a RESULT_OK
 * intent built by cityBundle. DiShiZhongLanActivity reads those extras in onActivityResult and
 * also calls cityBundle for a located city.
 */
package com.gartefen.activity.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.gartefen.action.web.GetLocalChannelByWeb;
import com.gartefen.activity.adapter.QieHuanChengShiAdapter;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.BaseManager;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiShiZhongLanChildren extends BaseActivity implements View.OnClickListener {

	private String city;
	private ListView lv;
	private List<TopChannel> localList;
	private QieHuanChengShiAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishizhonglan_children);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The width is in pixels; on a screen 1080 px wide the window is 360 px wide.
		lp.width = display.getWidth() / 3; // 宽度设置为屏幕的1/3
		lp.dimAmount = 0.3f; // 遮罩层的暗度

		int y = getIntent().getIntExtra("Y", 0);
		lp.y = 80;
		// Fixed pixel offsets from the window's gravity position.
		lp.x = 400;
		getWindow().setAttributes(lp);

		// 从DiShiZhongLan activity获取的城市名
		city = getIntent().getExtras().getString("city");
		localList = new ArrayList<TopChannel>();
		lv = (ListView) findViewById(R.id.dszl_select_city_listview);

		getRefreshData();
	}

	/**
	 * 获取城市列表数据
	 */
	private void getRefreshData() {

		// The listener holds this activity as its context for the adapter and the result intent.
		IResultListener listener = new ConnectInfoChannelResultListener(this);
		String key = "top_channel";
		// Falls back to the string 0 when nothing is stored under top_channel.
		String timestamp = PreferenceUtils.getStringPreference(key, "0", DiShiZhongLanChildren.this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "top");
		params.put("time", timestamp);
		params.put("key", key);
		// Without a saved fix the latitude and longitude are sent as the text of Double.MIN_VALUE,
		// 4.9E-324.
		params.put("lan",
				PreferenceUtils.getStringPreference("latitude", String.valueOf(Double.MIN_VALUE),this));
		params.put("lon",
				PreferenceUtils.getStringPreference("lontitude", String.valueOf(Double.MIN_VALUE),this));

		ActionController.postWeb(this, GetLocalChannelByWeb.class, params, listener);
	}

	@Override
	public void onClick(View v) {
		// Finishing without setResult hands RESULT_CANCELED to the caller, which then keeps its
		// current fragment.
		finish();
	}

	/** The arguments of a city's news list, as the picker hands them back. */
	static Bundle cityBundle(TopChannel item) {
		// Package-private and static so DiShiZhongLanActivity can build the same arguments for a
		// located city; id 5 with e_name Local gives pDir Local_test5 and key tagId5.
		Bundle bundle = new Bundle();

		bundle.putString("name", item.getName());
		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		bundle.putString("key", "tagId" + item.getId());
		return bundle;
	}

	class ConnectInfoChannelResultListener implements IResultListener {

		private Context context;

		public ConnectInfoChannelResultListener(Context context) {
			this.context = context;
		}

		public ConnectInfoChannelResultListener() {

		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {

			// Replaces the field, so the database save and the click handler both use the list
			// from this response.
			localList = (List<TopChannel>) result.get("news_list_by_web");

			// 将城市数据存入数据库
			saveCityToDB();

			// By this point the list has already been written to city_info.
			adapter = new QieHuanChengShiAdapter(localList, context, city);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes the same list the adapter was given, so rows and
					// channels line up.
					TopChannel item = (TopChannel) localList.get(position);

					// The intent only carries extras back through setResult; the caller reads the
					// extras.
					Intent intent = new Intent(context, HomeActivity.class);
					intent.putExtras(cityBundle(item));

					DiShiZhongLanChildren.this.setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		// 城市数据保存
		public void saveCityToDB() {
			// Each city is upserted by id: an update that touches no row is followed by an insert,
			// which keeps one row per id since the table declares no key. Any exception skips
			// setTransactionSuccessful, so endTransaction rolls back every write of this call.
			SQLiteDatabase db = BaseManager.getDBWriter();

			try {
				db.beginTransaction();
				createTable(db); // 创建表

				int cityCount = localList.size();
				for (int i = 0; i < cityCount; i++) {
					TopChannel item = localList.get(i);
					ContentValues values = new ContentValues();
					values.put("id", item.getId());
					values.put("name", item.getName());
					values.put("name_extend", item.getName_extend());
					values.put("e_name", item.getE_name());
					values.put("avatar", item.getAvatar());
					values.put("click_avatar", item.getClick_avatar());
					values.put("type", item.getType());
					if (db.update("city_info", values, "id = ?", new String[] { item.getId() }) == 0) {
						db.insert("city_info", null, values);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				// The writer is the app's shared one, so it stays open.
				if (db.isOpen()) {
					db.endTransaction();
				}
			}

		}

		// 创建表
		public void createTable(SQLiteDatabase db) {
			// Runs inside the save transaction; the children and selected columns are declared but
			// not filled here.
			String sql = "create table if not exists city_info ( "
					+ "id text, "
					+ "name text, "
					+ "name_extend text, "
					+ "e_name text, "
					+ "avatar text, "
					+ "click_avatar text, "
					+ "type text, "
					+ "children text, " + "selected text );";
			db.execSQL(sql);
		}

		// 根据城市名称获得城市ID
		public String getCityIDByName(String cityName) {
			TopChannel item = new TopChannel();

			SQLiteDatabase db = BaseManager.getDBWriter();
			Cursor c = db.rawQuery("SELECT id" + " FROM city_info" + " WHERE name = ?",
					new String[] { cityName });
			String id = null;
			// With several rows of the same name the last one read wins; with none the result
			// stays null.
			while (c.moveToNext()) {
				id = c.getString(c.getColumnIndex("id"));
			}
			c.close();
			return id;
		}

		private TopChannel infoParseCursor(Cursor cursor) {
			TopChannel item = new TopChannel();

			item.setId(cursor.getString(cursor.getColumnIndex("id")));
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setName_extend(cursor.getString(cursor.getColumnIndex("name_extend")));
			item.setE_name(cursor.getString(cursor.getColumnIndex("e_name")));
			item.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			item.setClick_avatar(cursor.getString(cursor.getColumnIndex("click_avatar")));
			item.setType(cursor.getString(cursor.getColumnIndex("type")));

			return item;
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 gets the network message; every other code gets the data message.
			if (2000 == statusCode) {
				Toast.makeText(DiShiZhongLanChildren.this.getApplicationContext(),
						R.string.error_network_message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DiShiZhongLanChildren.this.getApplicationContext(),
						R.string.error_data_message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
