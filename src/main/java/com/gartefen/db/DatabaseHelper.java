/*
 * SQLiteOpenHelper for ralretra.db that builds its tables through TableFactory on first open and,
 * when DB_VERSION is raised, drops and recreates them.
 */
package com.gartefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：表由TableFactory创建，升级时重建
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ralretra.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableFactory.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all stored rows, since the tables are dropped before they are
		// recreated.
		TableFactory.dropTables(db);
		TableFactory.createTables(db);
	}
}
