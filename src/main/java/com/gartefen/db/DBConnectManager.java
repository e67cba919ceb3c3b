/*
 * Shares one DatabaseHelper and cached writable and readable SQLite handles across the app through
 * static synchronized methods. initDBConnector must run before the first get call, because
 * getDBHelper builds the helper from the stored context. closeDB resets every cached object, so
 * the next get call reopens from scratch.
 */
package com.gartefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBConnectManager {
	private static Context 				mContext 	= null;

	private static DatabaseHelper 	mDBHelper 	= null;
	private static SQLiteDatabase 		mDBWriter 	= null;
	private static SQLiteDatabase 		mDBReader 	= null;

	/**
	 * Only stores the context; nothing is opened until a get method runs.
	 */
	public static void initDBConnector(Context context) {
		mContext = context;
	}
	
	public static synchronized SQLiteDatabase getDBWriter() {
		// Reopens through the helper when the cached handle is absent or was closed elsewhere.
		if (mDBWriter == null || !mDBWriter.isOpen()) {
			mDBWriter = getDBHelper().getWritableDatabase();
		}
		return mDBWriter;
	}
	
	public static synchronized SQLiteDatabase getDBReader() {
		if (mDBReader == null || !mDBReader.isOpen()) {
			mDBReader = getDBHelper().getReadableDatabase();
		}
		return mDBReader;
	}

	public static synchronized DatabaseHelper getDBHelper() {
		if (mDBHelper == null) {
			mDBHelper = new DatabaseHelper(mContext);
		}
		return mDBHelper;
	}
	
	public static synchronized void closeDB() {
		if (mDBWriter != null && mDBWriter.isOpen()) {
			// A handle locked by another thread is left open, but the reference is still cleared.
			if (!mDBWriter.isDbLockedByOtherThreads())
				mDBWriter.close();
		}
		mDBWriter = null;

		if (mDBReader != null && mDBReader.isOpen()){
			if (!mDBReader.isDbLockedByOtherThreads())
				mDBReader.close();
		}
		mDBReader = null;

		if (mDBHelper != null)
			mDBHelper.close();
		mDBHelper = null;
	}
	
}
