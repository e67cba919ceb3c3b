/*
 * Creates or drops every app table by reflection. Each name in TABLES_CLASS_NAME is joined to the
 * TableEntity package to get a class name. That class is instantiated through its public
 * no-argument constructor, and its createTable or dropTable is invoked with the database. Tables
 * are handled in the array's order.
 */
package com.gartefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.gartefen.db.table.TableEntity;

import java.lang.reflect.Method;

public class TableFactory {
	/**
	 * Each entry must name a TableEntity subclass in com.gartefen.db.table, or reflection fails
	 * for it.
	 */
	public static final String[] TABLES_CLASS_NAME = new String[] {
		"TableChannel", 
		"TableHomePageNews", 
		"TableInfoChannel", 
		"TableTopNews",
		"TableWeiboList",
		"TableWeiboListImage"
	};
	
	public static final void createTables(SQLiteDatabase db) {
		TableFactory.class.getPackage().getName();
		
		// One try wraps the whole loop, so the first failure stops the remaining tables from being
		// created and is only printed.
		try{
			for(String name : TABLES_CLASS_NAME){
				StringBuilder sb = new StringBuilder(TableEntity.class.getPackage().getName())
																			.append(".").append(name);
				Class<?> clazz = Class.forName(sb.toString());
				
				Method method = clazz.getMethod("createTable", new Class<?>[]{SQLiteDatabase.class});
				method.invoke(clazz.newInstance(), new Object[]{db});
			}
			
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static final void dropTables(SQLiteDatabase db) {
		for(String name : TABLES_CLASS_NAME){
			// The try sits inside the loop here, so a failing class is skipped silently and the
			// rest are still dropped.
			try{
				StringBuilder sb = new StringBuilder(TableEntity.class.getPackage().getName())
																			.append(".").append(name);
				Class<?> clazz = Class.forName(sb.toString());
				
				Method method = clazz.getMethod("dropTable", new Class<?>[]{SQLiteDatabase.class});
				method.invoke(clazz.newInstance(), new Object[]{db});
			}catch(Exception ex) {
			}
		}
	}

}
