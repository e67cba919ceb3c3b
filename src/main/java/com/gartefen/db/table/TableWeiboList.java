/*
 * Declares the sinaWeibo table holding list entries with text, source, three image address sizes
 * and counts. Only the two count columns are integers; the rest are text.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableWeiboList extends TableEntity {
	public static final String TABLE_NAME = "sinaWeibo";
	
	/**
	 * Each constant is both the column name and the literal used in SQL, so changing one changes
	 * the stored schema.
	 */
	public static final String CREATE_AT = "created_at";
	public static final String IDSTR= "idstr";
	public static final String TEXT = "text";
	public static final String SOURCE = "source";
	public static final String THUMBNAIL_PIC = "thumbnail_pic";
	public static final String BMIDDLE_PIC = "bmiddle_pic";
	public static final String ORIGINAL_PIC = "original_pic";
	public static final String REPOSTS_COUNT = "reposts_count";
	public static final String COMMENTS_COUNT = "comments_count";

	
	
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Built without spaces before commas; the last column, comments_count, takes no trailing
		// comma, which a new column appended after it would need.
		String sql = new StringBuffer().append("create table ").append(TABLE_NAME).append("(")
			.append(CREATE_AT).append(" text,")
			.append(IDSTR).append(" text,")
			.append(TEXT).append(" text,")
			.append(SOURCE).append(" text,")
			.append(THUMBNAIL_PIC).append(" text,")
			.append(BMIDDLE_PIC).append(" text,")
			.append(ORIGINAL_PIC).append(" text,")
			.append(REPOSTS_COUNT).append(" integer,")
			.append(COMMENTS_COUNT).append(" integer")
			.append(");").toString();
		
		db.execSQL(sql);
	}


}
