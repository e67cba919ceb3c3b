/*
 * Declares the info_channel table of channel entries, with names, icons, type, children and a
 * selected marker. All nine columns are text.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * The column strings id, name and type are generic SQL names; they must be quoted with this
 * table's name in queries that join another table using the same names.
 */
public class TableInfoChannel extends TableEntity {
	public static final String TABLE_NAME = "info_channel";
	
	public static final String CHANNEL_ID = "id";
	public static final String CHANNEL_NAME = "name";
	public static final String CHANNEL_NAME_EXTEND = "name_extend";
	public static final String CHANNEL_E_NAME = "e_name";
	public static final String CHANNEL_AVATAR = "avatar";
	public static final String CHANNEL_CLICK_AVATAR = "click_avatar";
	public static final String CHANNEL_TYPE = "type";
	public static final String CHANNEL_CHILDREN = "children";
	public static final String CHANNEL_SELECTED = "selected";
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// selected and children are text columns, so whatever the code stores in them is kept as
		// text rather than a number or a nested row.
		String sql = new StringBuffer().append("create table ").append(TABLE_NAME).append(" ( ")
			.append(CHANNEL_ID).append(" text, ")
			.append(CHANNEL_NAME).append(" text, ")
			.append(CHANNEL_NAME_EXTEND).append(" text, ")
			.append(CHANNEL_E_NAME).append(" text, ")
			.append(CHANNEL_AVATAR).append(" text, ")
			.append(CHANNEL_CLICK_AVATAR).append(" text, ")
			.append(CHANNEL_TYPE).append(" text, ")
			.append(CHANNEL_CHILDREN).append(" text, ")
			.append(CHANNEL_SELECTED).append(" text ")
			.append(");").toString();
		
		db.execSQL(sql);
	}

}
