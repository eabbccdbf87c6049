/*
 * Provides one shared SQLite helper for the user_expand_info.db database. On first creation the
 * database gets a single table of five text columns (user id, app id, name, code and value).
 * Callers obtain the helper through getInstance and the writable database through getDb.
 */
package com.jh.news.usercenter.extensible.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GetUserExpandInfoDB extends SQLiteOpenHelper {
	/**
	 * Static, so once opened the same writable database object is returned by every later getDb
	 * call.
	 */
	private static SQLiteDatabase db = null;
	private static GetUserExpandInfoDB instance = null;
	private static String dbName = "user_expand_info.db";
	private  String tableName = "expandinfo";//表名
	
	private GetUserExpandInfoDB(Context context) {
		super(context, dbName, null, 1);
	}
	
	public SQLiteDatabase getDb() {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createExpandInfoTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Lazily creates the helper with the first Context passed; later calls ignore their argument.
	 */
	public static GetUserExpandInfoDB getInstance(Context context) {
		if (instance == null) {
			instance = new GetUserExpandInfoDB(context);
		}
		return instance;
	}
	
	private void createExpandInfoTable(SQLiteDatabase db) {
		// IF NOT EXISTS lets this statement run again without failing when the table is already
		// there.
		String createStr = "create table IF NOT EXISTS  " + tableName + " ( "
				+ "userid varchar(100), "
				+ "appid varchar(100), "
				+ "username varchar(100), "
				+ "usercode varchar(100), "
				+ "uservalue varchar(200)  "
				+") ";
		db.execSQL(createStr);
	}

	
}
