/*
 * Table and column names shared by the CREATE statement in DBHelper and the queries in TransDao.
 * Renaming a constant changes both, but an existing database keeps its old table, because onCreate
 * runs only when the database is first created.
 */
package com.solreto.wastrans.db;

/**
 * 列名
 */
public class DBcolumns {
	public static final String TABLE_TRANS = "table_trans";
	public static final String TRANS_ID = "trans_id";
	public static final String TRANS_UID = "trans_uid";
	public static final String TRANS_ISLEFT = "isLeft";
	public static final String TRANS_CONTENT = "content";
	public static final String TRANS_TRANSCONTENT = "transContent";
	public static final String TRANS_MODE = "trans_mode";
	public static final String TRANS_UUID = "trans_uuid";
	public static final String TRANS_FROM_LANG_MODEL = "trans_from_lang_model";
	public static final String TRANS_TO_LANG_MODEL = "trans_to_lang_model";
	public static final String TRANS_CREATE_TIME = "TRANS_CREATE_TIME";
}
