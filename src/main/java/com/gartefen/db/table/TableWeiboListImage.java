/*
 * Declares the web_image table, which pairs a thumbnail_pic text column with raw image bytes in a
 * blob.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableWeiboListImage extends TableEntity {
	public static final String TABLE_IMAGE = "web_image";
	
	public static final String THUMBNAIL_PIC = "thumbnail_pic";
	public static final String IMAGEDATA= "image_data";

	/**
	 * The body is empty, so TableFactory.dropTables leaves web_image in place.
	 */
	@Override
	public void dropTable(SQLiteDatabase db) {
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// image_data is a blob, so image bytes are stored as-is rather than as a path.
		String sql = new StringBuffer().append("create table ").append(TABLE_IMAGE).append("(")
			.append(THUMBNAIL_PIC).append(" text,")
			.append(IMAGEDATA).append(" blob")
			.append(");").toString();
		
		db.execSQL(sql);
	}


}
