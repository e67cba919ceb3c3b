/*
 * Base for table classes: subclasses supply createTable and dropTable, and may reuse the helper
 * that drops a table by name.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public abstract class TableEntity {
	public static final String URL = "url";
	public static final String DESCRIPTION = "description";
	
	/**
	 * IF EXISTS makes this a no-op when the table is absent.
	 */
	protected void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
	
	public abstract void dropTable(final SQLiteDatabase db);
	
	public abstract void createTable(final SQLiteDatabase db);
	
}
