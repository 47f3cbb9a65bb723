/*
 * Opens the app's SQLite database, which holds the translation table and the usage log table,
 * through one shared helper returned by getInstance. A fresh install runs onCreate, which builds
 * the translation table, adds its offline column and creates the logging table. An older database
 * runs onUpgrade, which applies only the steps it lacks, so both paths reach the same version 3
 * schema.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TransDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wastrans_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old number on next open, so each
     * new schema step needs its own oldVersion check there.
     */
    private static final int DATABASE_VERSION =3;

    public static TransDbHelper instance;
    public Context appContext;


    public TransDbHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        appContext=context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls build a single helper; later calls return it and
     * ignore their context argument.
     */
    public static synchronized TransDbHelper getInstance(Context context){
        if(instance==null){
            instance=new TransDbHelper(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        /*
         * trans_id  主键
         * trans_uid  翻译的用户id
         * content  原文内容
         * transContent  译文内容
         * trans_mode  翻译模式
         * trans_from_lang_model  TranslateLanModel 源语言类型
         * trans_to_lang_model  TranslateLanModel 目标语言类型
         * TRANS_CREATE_TIME  创建时间
         */
        db.execSQL("Create table IF NOT EXISTS table_trans(trans_id integer primary key autoincrement,trans_uid text," +
                "trans_uuid text," +
                "content text,transContent text,isLeft integer,trans_mode integer,trans_from_lang_model text," +
                "trans_to_lang_model text," +
                "TRANS_CREATE_TIME integer );");
        // The offline column is added by the same ALTER that upgrades use; unlike the CREATE above
        // it has no IF NOT EXISTS, so this relies on onCreate running only on an empty database.
        addOfflineColumn(db);

        createLoggingTable(db);
    }

    /**
     * 版本升级处理
     * 1) 版本1及以下: 加入离线翻译标记列
     * 2) 版本2及以下: 创建使用记录表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Checks are cumulative: a version 1 database adds is_offline and then creates
        // use_logging_table, while a version 2 database only creates the logging table.
        if(oldVersion<=1) {
            addOfflineColumn(db);
        }

        if(oldVersion<=2) {
            createLoggingTable(db);
        }

    }
    /**
     * 低版本-》此处版本 离线翻译处理
     */
    public final void addOfflineColumn(SQLiteDatabase db){
        // ADD COLUMN fails if the column already exists, so it must run exactly once per database;
        // DEFAULT 0 makes existing rows read as not offline.
        db.execSQL("alter table table_trans add column is_offline integer DEFAULT 0 ");
    }

    public final void createLoggingTable(SQLiteDatabase db){
        db.execSQL("Create table IF NOT EXISTS use_logging_table(logging_id integer primary key autoincrement," +
                "uid text," +
                "model_name integer," +
                "use_time_length integer," +
                "serial_num text,"+
                "device_serial text,"+
                "create_time integer );");
    }
}
