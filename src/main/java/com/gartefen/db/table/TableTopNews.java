/*
 * Declares the homepage_topnews table for headline items. Its column-name constants also serve as
 * the shared news field names that TableHomePageNews builds its own schema from.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableTopNews extends TableEntity {
	public static final String TABLE_NAME = "homepage_topnews";
	
	public static final String NEWS_NEWSID 			= "news_id";
	public static final String NEWS_TITLE 			= "title";
	public static final String NEWS_ABSTRACTION 		= "abstraction";
	public static final String NEWS_PICURL 			= "picurl";
	public static final String NEWS_NEWSDATE 			= "newsdate";
	public static final String NEWS_COMMENTCOUNT 		= "comment_count";
	public static final String NEWS_LINK 			= "link";
	public static final String NEWS_FLAG			= "flag";
	public static final String NEWS_TYPE 			= "type";
	
	/**
	 * A separate column from type (NEWS_TYPE); both exist in this table, and TableHomePageNews
	 * carries only this one.
	 */
	public static final String TYPE_ACTIVITY			= "activity_type";
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Ten text columns. The order here puts link before comment_count and ends with flag, type
		// and activity_type, which differs from the homepage_news layout.
		String sql = new StringBuffer().append("create table ").append(TABLE_NAME).append(" ( ")
			.append(NEWS_NEWSID).append(" text, ")
			.append(NEWS_TITLE).append(" text, ")
			.append(NEWS_ABSTRACTION).append(" text, ")
			.append(NEWS_PICURL).append(" text, ")
			.append(NEWS_NEWSDATE).append(" text, ")
			.append(NEWS_LINK).append(" text, ")
			.append(NEWS_COMMENTCOUNT).append(" text, ")
			.append(NEWS_FLAG).append(" text, ")
			.append(NEWS_TYPE).append(" text, ")
			.append(TYPE_ACTIVITY).append(" text ")
			.append(");").toString();
		
		db.execSQL(sql);
	}

}
