/*
 * Declares the homepage_news table. Most of its column names are its own constants, but six, plus
 * activity_type, come from TableTopNews constants. Renaming one of those there also changes this
 * schema.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHomePageNews extends TableEntity {
	public static final String TABLE_NAME = "homepage_news";
	
	public static final String NEWS_READINGURL 			= "readingurl";
	public static final String NEWS_PAGENUM 			= "pagenum";
	public static final String NEWS_PAGENAME 			= "pagename";
	public static final String NEWS_PERIODNUM			= "periodnum";
	public static final String NEWS_ROWNUMBER			= "rownumber";
	public static final String NEWS_CHANNELNAME 			= "channelname";
	public static final String NEWS_COMPOSING 			= "composing";
	public static final String NEWS_VIDEOURL 			= "videourl";
	public static final String NEWS_VIDEOTHUMBAIL 			= "videothumbail";
	public static final String NEWS_FLAG 			= "flag";
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Column order is: the six TableTopNews fields (news_id, title, abstraction, picurl,
		// newsdate, comment_count), then periodnum, pagenum, pagename, channelname, readingurl,
		// rownumber, composing, videourl, videothumbail, and activity_type last. All sixteen are
		// text, including numeric-looking ones such as rownumber, so they sort as strings.
		String sql = new StringBuffer().append("create table ").append(TABLE_NAME).append(" ( ")
			.append(TableTopNews.NEWS_NEWSID).append(" text, ")
			.append(TableTopNews.NEWS_TITLE).append(" text, ")
			.append(TableTopNews.NEWS_ABSTRACTION).append(" text, ")
			.append(TableTopNews.NEWS_PICURL).append(" text, ")
			.append(TableTopNews.NEWS_NEWSDATE).append(" text, ")
			.append(TableTopNews.NEWS_COMMENTCOUNT).append(" text, ")
			.append(NEWS_PERIODNUM).append(" text, ")
			.append(NEWS_PAGENUM).append(" text, ")
			.append(NEWS_PAGENAME).append(" text, ")
			.append(NEWS_CHANNELNAME).append(" text, ")
			.append(NEWS_READINGURL).append(" text, ")
			.append(NEWS_ROWNUMBER).append(" text, ")
			.append(NEWS_COMPOSING).append(" text, ")
			.append(NEWS_VIDEOURL).append(" text, ")
			.append(NEWS_VIDEOTHUMBAIL).append(" text, ")
			.append(TableTopNews.TYPE_ACTIVITY).append(" text ")
			.append(");").toString();
		
		db.execSQL(sql);
	}

}
