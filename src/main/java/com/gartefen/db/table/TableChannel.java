/*
 * Declares the channel_list table: six text columns describing a page, with its pdf link,
 * thumbnail and type.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannel extends TableEntity {
	public static final String TABLE_NAME = "channel_list";
	
	public static final String PAGE_PDFLINK 			= "pdflink";
	public static final String PAGE_THUMBAIL_PIC 		= "thumbail_pic";
	public static final String TYPE 		= "type";
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// pagenum, pagename and periodnum are written as literals rather than constants; they
		// match the strings of the TableHomePageNews constants. All six columns are text.
		String sql = new StringBuffer().append("create table ").append(TABLE_NAME).append(" ( ")
			.append("pagenum").append(" text, ")
			.append("pagename").append(" text, ")
			.append("periodnum").append(" text, ")
			.append(PAGE_PDFLINK).append(" text, ")
			.append(PAGE_THUMBAIL_PIC).append(" text, ")
			.append(TYPE).append(" text ")
			.append(");").toString();
		
		db.execSQL(sql);
	}

}
