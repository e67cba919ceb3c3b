/*
 * Caches two kinds of channel lists in SQLite and fetches them from the web. Paged entries
 * (Channel) are parsed by PageListHandler through the inherited getWebList, stored in channel_list
 * keyed by period and type, and read back either for the newest period of a type or for one given
 * period. Top-level channels (TopChannel) go through NewsInfoChannelHandler into info_channel,
 * with nested children kept as a JSON string and the selected flag as "1" or "0". Every database
 * method here locks on BaseManager.class, so they run one at a time with each other and with any
 * other code holding that lock.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.db.table.TableInfoChannel;
import com.gartefen.entry.Channel;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表数据管理类
 */
public class ChannelManager extends BaseManager {

	/**
	 * Lazily created single instance, guarded by the synchronized getInstance.
	 */
	private static ChannelManager manager = null;

	public static synchronized ChannelManager getInstance() {
		if (manager == null) {
			manager = new ChannelManager();
		}
		return manager;
	}

	/**
	 * 从网络获取频道列表信息
	 */
	public List<Channel> getPageListByWeb(String url,
			boolean needUnCompress) {
		// Parsing is delegated to PageListHandler, and needUnCompress is passed through unchanged.
		List<Channel> channels = this.getWebList(url, needUnCompress,
				new PageListHandler());
		return channels;
	}

	/**
	 * 更新频道缓存
	 */
	public void savePageListByDB(List<Channel> channels) {
		// Shares the BaseManager.class lock with the readers below, so a reader cannot run between
		// the delete and the inserts.
		synchronized (BaseManager.class) {
			SQLiteDatabase db = this.getDBWriter();
			try {
				db.beginTransaction();
				// Only rows matching the period and type of the first element are replaced, so the
				// list is expected to hold one period and one type. An empty list makes get(0)
				// throw, and because the transaction is then never marked successful the table
				// stays unchanged.
				db.delete("channel_list", "periodnum=? and type=?",
						new String[] { channels.get(0).getPeriodNum(),channels.get(0).getType() });
				Channel channel = null;
				ContentValues values = null;
				for (int i = 0, size = channels.size(); i < size; i++) {
					channel = channels.get(i);
					values = new ContentValues();
					values.put("pagenum",
							channel.getPageNum());
					values.put("pagename",
							channel.getPageName());
					values.put("periodnum",
							channel.getPeriodNum());
					values.put("pdflink",
							channel.getPdfLink());
					values.put("thumbail_pic",
							channel.getThumbailPic());
					values.put("type",
							channel.getType());
					db.insert("channel_list", null, values);
				}
				// If any step above throws, this is skipped and endTransaction rolls back the
				// delete and all inserts.
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (db.isOpen()) {
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * 从数据库获取频道列表信息(栏目信息)
	 */
	public List<Channel> getPageListByDB(String type) {
		List<Channel> newsList = new ArrayList<Channel>();
		synchronized (BaseManager.class) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = this.getDBReader();
				String[] columns = { "pagenum",
						"pagename",
						"periodnum",
						"pdflink",
						"thumbail_pic",
						"type", };
				// Newest period first and pages ascending inside it; the loop below relies on this
				// order.
				cursor = db.query("channel_list", columns,
						"type=?", new String[]{type}, null, null,
						"periodnum desc,pagenum asc");
				Channel news = null;
				String periodStr = null;
				// 只取最新一期的栏目
				while (cursor.moveToNext()) {
					news = parseCursor(cursor);
					// The first row fixes which period is kept. For example, rows with periods 12,
					// 12, 11 in that order yield the two rows of period 12, and the loop stops at
					// 11.
					if (CommonUtils.isStrBlank(periodStr)) {
						periodStr = news.getPeriodNum();
					}
					if (periodStr.equals(news.getPeriodNum())) {
						newsList.add(news);
					} else {
						// Rows are sorted by period, so the first different period means no more
						// rows of the newest one follow.
						break;
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Empty when no row has this type or when the query fails.
		return newsList;
	}
	
	/**
	 * 根据期数从数据库获取频道列表信息
	 */
	public List<Channel> getPageListByDB(String priodNum,String type) {
		List<Channel> newsList = new ArrayList<Channel>();
		synchronized (BaseManager.class) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = this.getDBReader();
				String[] columns = { "pagenum",
						"pagename",
						"periodnum",
						"pdflink",
						"thumbail_pic",
						"type", };
				// Unlike the single-argument overload, this returns every row of the given period
				// and type, ordered by page number.
				cursor = db.query("channel_list", columns,
						"periodnum=? and type=?", new String[]{priodNum,type},
						null, null, "pagenum asc");
				Channel news = null;
				while (cursor.moveToNext()) {
					news = parseCursor(cursor);
					newsList.add(news);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return newsList;
	}

	/**
	 * 根据"cursor"解析出Object(栏目信息)
	 */
	private Channel parseCursor(Cursor cursor) {
		// Reads by column name, so the cursor must contain all six columns queried above.
		Channel news = new Channel();
		news.setPageNum(cursor.getString(cursor
				.getColumnIndex("pagenum")));
		news.setPageName(cursor.getString(cursor
				.getColumnIndex("pagename")));
		news.setPeriodNum(cursor.getString(cursor
				.getColumnIndex("periodnum")));
		news.setPdfLink(cursor.getString(cursor
				.getColumnIndex("pdflink")));
		news.setThumbailPic(cursor.getString(cursor
				.getColumnIndex("thumbail_pic")));
		news.setType(cursor.getString(cursor
				.getColumnIndex("type")));
		return news;
	}

	/**
	 * 看点 列表信息
	 */
	public List<TopChannel> getInfoChannelByWeb(String url,
			boolean needUnCompress) {
		// Same path as getPageListByWeb, but NewsInfoChannelHandler parses the result into
		// TopChannel objects.
		List<TopChannel> channels = this.getWebList(url, needUnCompress,
				new NewsInfoChannelHandler());
		return channels;
	}

	/**
	 * Replaces the whole info_channel table in one transaction. All rows are deleted and then the
	 * list is inserted; a null or empty list instead drops and recreates the table through
	 * TableInfoChannel, which leaves it empty.
	 */
	public void saveInfoChannelListByDB(List<TopChannel> infoList) {
		synchronized (BaseManager.class) {
			SQLiteDatabase db = this.getDBWriter();
			try {
				db.beginTransaction();
				db.delete("info_channel", null, null);
				if(infoList != null && infoList.size() >0){
				TopChannel channel = null;
				ContentValues values = null;
				for (int i = 0, size = infoList.size(); i < size; i++) {
					channel = infoList.get(i);
					values = new ContentValues();
					values.put("id", channel.getId());
					values.put("name", channel.getName());
					values.put("name_extend",
							channel.getName_extend());
					values.put("e_name",
							channel.getE_name());
					values.put("avatar",
							channel.getAvatar());
					values.put("click_avatar",
							channel.getClick_avatar());
					values.put("type", channel.getType());
					// Nested children are flattened to a JSON string, and infoParseCursor turns it
					// back into an ArrayList of TopChannel.
					values.put("children", new Gson().toJson(channel.getChildren()));
					// Stored as the text "1" or "0", which is the value getInfoListByDB(String)
					// filters on.
					if(channel.isSelected()){
						values.put("selected", "1");
					}else{
					values.put("selected", "0");
					}
					db.insert("info_channel", null, values);
				}
				}else{
					TableInfoChannel table = new TableInfoChannel();
					table.dropTable(db);
					table.createTable(db);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (db.isOpen()) {
					db.endTransaction();
				}
			}
		}
	}

	public List<TopChannel> getInfoListByDB() {
		List<TopChannel> newsList = new ArrayList<TopChannel>();
		synchronized (BaseManager.class) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = this.getDBReader();
				String[] columns = { "id",
						"name",
						"name_extend",
						"e_name",
						"avatar",
						"click_avatar",
						"type",
						"children", 
						"selected", };
				cursor = db.query("info_channel", columns,
						null, null, null, null, null);
				TopChannel news = null;
				while (cursor.moveToNext()) {
					news = infoParseCursor(cursor);
					newsList.add(news);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return newsList;
	}
	/**
	 * Returns only rows whose stored flag equals the argument, so callers pass "1" for selected
	 * channels or "0" for the others.
	 */
	public List<TopChannel> getInfoListByDB(String selected) {
		List<TopChannel> newsList = new ArrayList<TopChannel>();
		synchronized (BaseManager.class) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = this.getDBWriter();
				String[] columns = { "id",
						"name",
						"name_extend",
						"e_name",
						"avatar",
						"click_avatar",
						"type",
						"children", 
						"selected", };
				cursor = db.query("info_channel", columns,
						"selected=?",
						new String[]{
						selected}, null, null, null);
				TopChannel news = null;
				while (cursor.moveToNext()) {
					news = infoParseCursor(cursor);
					newsList.add(news);
				}
			} catch (Exception e) {
				
				// Unlike the other readers, a failure here is printed to standard output before
				// the list built so far is returned.
				System.out.println(e.getMessage()+"[[[[");
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return newsList;
	}


	private TopChannel infoParseCursor(Cursor cursor) {
		TopChannel news = new TopChannel();
		news.setId(cursor.getString(cursor
				.getColumnIndex("id")));
		news.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		news.setName_extend(cursor.getString(cursor
				.getColumnIndex("name_extend")));
		news.setE_name(cursor.getString(cursor
				.getColumnIndex("e_name")));
		news.setAvatar(cursor.getString(cursor
				.getColumnIndex("avatar")));
		news.setClick_avatar(cursor.getString(cursor
				.getColumnIndex("click_avatar")));
		news.setType(cursor.getString(cursor
				.getColumnIndex("type")));
		// The TypeToken supplies the generic element type, so Gson rebuilds a list of TopChannel
		// objects.
		news.setChildren(new Gson().<ArrayList<TopChannel>>fromJson(cursor.getString(cursor
				.getColumnIndex("children")), new TypeToken<ArrayList<TopChannel>>() {}.getType()));
		// Any stored value other than "1", including null, reads as not selected.
		if("1".equals(cursor.getString(cursor
				.getColumnIndex("selected")))){
			news.setSelected(true);
		}else{
			news.setSelected(false);
		}
		return news;
	}

}
