/*
 * SQLiteOpenHelper for the database "wastrans_db", schema version 1. It creates the translation
 * table from the names in DBcolumns, and getInstance shares one helper across callers.
 */
package com.solreto.wastrans.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = DBHelper.class.getName();
	// 单例的引用
	private static DBHelper mInstance;
	// 数据库名
	private static final String DB_NAME = "wastrans_db";
	// 版本号
	private static final int DB_VERSION = 1;
	private SQLiteDatabase sqliteDatabase;
	private Context context;
	
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// Only the application context is kept, so the helper does not hold on to an Activity
		// passed in by a caller.
		this.context = context.getApplicationContext();
	}

	public DBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
		this.context = context.getApplicationContext();
	}

	// 懒加载
	public synchronized static DBHelper getInstance(Context context) {
		// The first caller's context builds the singleton, and contexts passed in later calls are
		// ignored.
		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}
		return mInstance;
	}

	public SQLiteDatabase getSQLiteDatabase() {
		if (sqliteDatabase == null) {
			// This opens the database through mInstance, not this object, so getInstance must have
			// run first. Otherwise mInstance is null.
			sqliteDatabase = mInstance.getWritableDatabase();
		}
		return sqliteDatabase;
	}

	/**
	 * 创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, ">>创建数据库 onCreate.");
		// IF NOT EXISTS makes a repeated create harmless. The autoincrement trans_id grows with
		// each insert, and TransDao relies on that to order rows from newest to oldest.
		db.execSQL("Create table IF NOT EXISTS " + DBcolumns.TABLE_TRANS + "("
				+ DBcolumns.TRANS_ID
				+ " integer primary key autoincrement,"
				+ DBcolumns.TRANS_UID
				+ " text," + DBcolumns.TRANS_UUID+" text,"//用户ID，消息ID
				+ DBcolumns.TRANS_CONTENT + " text," + DBcolumns.TRANS_TRANSCONTENT
				+ " text,"+ DBcolumns.TRANS_ISLEFT +" integer,"
				+ DBcolumns.TRANS_MODE + " integer," + DBcolumns.TRANS_FROM_LANG_MODEL + " text,"
				+ DBcolumns.TRANS_TO_LANG_MODEL + " text,"+ DBcolumns.TRANS_CREATE_TIME + " integer );");
	}

	/**
	 * 复写updata方法，当数据库的版本发生更改的时候会调用到这个方法
	 * @param oldVersion 旧版本的id号
	 * @param newVersion 新版本的id号
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
