/*
 * Reads and writes the translation history table and the usage log table of the database opened
 * through TransDbHelper's shared instance. Translation records go in through saveTrans, which
 * skips any UUID that existsTrans already finds. They come back through getTransByMode or the
 * paged readers, which rebuild TransLateModel objects and turn the stored language JSON back into
 * TranslateLanModel via langFromJson. Usage rows go in through saveUseLogging and are summed
 * either overall by getUseLoggingTotal or per model, user and serial by getUploadUseLogging;
 * clearUseLogging empties that table. The database methods all run on the one writable handle held
 * in db.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.bean.UploadUseLoggingModel;
import com.solreto.wastrans.bean.UseLoggingModel;
import com.solreto.wastrans.bean.UseLoggingTotalModel;

import app.common.DeviceInfoUtils;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TransDao {

    /**
     * Writable handle taken once in the constructor; every query in this class runs on it, and all
     * TransDao objects get it from the same singleton helper.
     */
    public SQLiteDatabase db;

    /**
     * Passes the application context so the helper keeps that rather than the caller's context;
     * opening the writable database here is what makes SQLiteOpenHelper run onCreate or onUpgrade
     * on first use.
     */
    public TransDao(Context context){
        db= TransDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Deletes every usage row, which resets the sums reported by getUseLoggingTotal and
     * getUploadUseLogging; any SQL error is printed and swallowed, so callers get no signal that
     * the rows are still there.
     */
    public void clearUseLogging(){
        try{
            db.execSQL("delete from use_logging_table");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Collects the UUIDs of all records with this mode, then deletes those records inside one
     * transaction, so the returned list names exactly the rows removed. Each returned model
     * carries only its UUID. The mode is bound as text, and SQLite applies the integer column's
     * affinity to it, so "2" matches trans_mode 2.
     */
    public List removeTransByMode(String mode){
        List models=new ArrayList();
        db.beginTransaction();
        try{
            Cursor cursor = db.rawQuery("SELECT trans_uuid FROM table_trans WHERE trans_mode = ?", new String[]{mode});
            if (cursor.moveToFirst()) {
                do {
                    TransLateModel transLateModel=new TransLateModel();
                    String uuid = cursor.getString(cursor.getColumnIndex("trans_uuid"));
                    transLateModel.setUuid(uuid);
                    models.add(transLateModel);
                } while (cursor.moveToNext());
            }
            // If the query or delete throws, setTransactionSuccessful is never reached and
            // endTransaction in finally rolls the delete back.
            cursor.close();
            db.delete("table_trans","trans_mode = ?",new String[]{mode});

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

        return models;
    }

    /**
     * Loads the saved login from preferences through PreferenceUtils; saveTrans takes the record
     * owner's uid from it.
     */
    public LoginModel getLoginModel(){
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");

    }

    /**
     * An aggregate query without GROUP BY returns exactly one row, so the model is built whenever
     * the cursor has that row: for example rows with lengths 30 and 45 give total 75 and count 2.
     * On an empty table SUM yields NULL and COUNT yields 0.
     */
    public UseLoggingTotalModel getUseLoggingTotal(){
        String sql="select sum(use_time_length) as total_use_time_length ,count(logging_id) as total_use_counts from use_logging_table";
        Cursor cursor=db.rawQuery(sql,new String[]{});
        UseLoggingTotalModel useLoggingTotalModel=null;
        if(cursor!=null&&cursor.moveToNext()){
            long total_use_time_length=cursor.getLong(cursor.getColumnIndex("total_use_time_length"));
            long total_use_counts=cursor.getLong(cursor.getColumnIndex("total_use_counts"));
            useLoggingTotalModel=new UseLoggingTotalModel(total_use_time_length,total_use_counts);
        }
        if(cursor!=null){
            cursor.close();
        }
        return useLoggingTotalModel;
    }

    /**
     * Builds one upload record per distinct (model_name, uid, serial_num) group, with that group's
     * summed use_time_length and row count turned into strings. Rows (A,u1,s1,10), (A,u1,s1,5) and
     * (B,u1,s1,7) give two records: A with "15" and "2", B with "7" and "1". An empty table gives
     * an empty list.
     */
    public List getUploadUseLogging(){

        String sql="select model_name,uid,serial_num,sum(use_time_length) AS model_total_use_time_length,count(logging_id) AS model_total_use_counts from use_logging_table GROUP BY  model_name,uid,serial_num";
        Cursor cursor=db.rawQuery(sql,new String[]{});


        List  useLoggingTotals=new ArrayList();
        while(cursor!=null&&cursor.moveToNext()){
            UploadUseLoggingModel uploadUseLoggingModel=new UploadUseLoggingModel();
            String uid=cursor.getString(cursor.getColumnIndex("uid"));
            uploadUseLoggingModel.setUid(uid);

            String model_name=cursor.getString(cursor.getColumnIndex("model_name"));
            uploadUseLoggingModel.setModelName(model_name);

            long total_use_time_length=cursor.getLong(cursor.getColumnIndex("model_total_use_time_length"));
            uploadUseLoggingModel.setUseTimeLength(""+total_use_time_length);

            long use_counts=cursor.getLong(cursor.getColumnIndex("model_total_use_counts"));
            uploadUseLoggingModel.setUseCounts(""+use_counts);

            String serial_num=cursor.getString(cursor.getColumnIndex("serial_num"));
            uploadUseLoggingModel.setSerialNum(serial_num);

            // The stored device_serial column is not read; each record is stamped with the current
            // device's id from DeviceInfoUtils.
            String deviceSerial= DeviceInfoUtils.getAndroidId();
            uploadUseLoggingModel.setDeviceSerial(deviceSerial);
            useLoggingTotals.add(uploadUseLoggingModel);
        }

        if(cursor!=null){
            cursor.close();
        }

        return useLoggingTotals;

    }


    /**
     * 保存翻译记录，已存在相同UUID的记录时跳过
     */
    public synchronized void saveTrans(TransLateModel transLateModel){

        //判断是否存在
        if(existsTrans(transLateModel.getUuid())){
            // A record whose UUID is already stored is left as it is, not overwritten; because the
            // method is synchronized, the check and the insert cannot interleave with another
            // saveTrans on this same TransDao, though other TransDao instances are not covered by
            // this lock.
            return ;
        }
        // ContentValues stores the isLeft boolean as 1 or 0, and is_offline is written as 1 or 0
        // explicitly to match the == 1 test used when reading.
        ContentValues values=new ContentValues();
        // The owner uid comes from the stored login, not from the model being saved.
        values.put("trans_uid",getLoginModel().getUid());
        values.put("content",transLateModel.getContent());
        values.put("transContent",transLateModel.getTransContent());
        values.put("isLeft",transLateModel.isLeft());
        values.put("trans_uuid",transLateModel.getUuid());
        values.put("trans_mode",transLateModel.getMode());
        // Both language models are stored as JSON text and turned back into objects by
        // langFromJson.
        values.put("trans_from_lang_model",langToJson(transLateModel.getFromLang()));
        values.put("trans_to_lang_model",langToJson(transLateModel.getToLang()));
        values.put("TRANS_CREATE_TIME",transLateModel.getCreateTime());
        values.put("is_offline",transLateModel.isOffline()?1:0);
        db.insert("table_trans",null,values);
    }

    /**
     * 是否存在
     */
    public boolean existsTrans(String transUuid){
        // EXISTS yields one row holding 1 or 0, so column 0 of the first row answers the question;
        // LIMIT 1 stops the inner scan at the first match.
        String sql="SELECT EXISTS(SELECT 1 FROM table_trans WHERE trans_uuid = ? LIMIT 1)";
        Cursor cursor = db.rawQuery(sql, new String[]{transUuid});
        boolean isExist=false;
        if(cursor.moveToFirst() && cursor.getColumnCount() > 0) {
            isExist=cursor.getInt(0) == 1;
        }
        cursor.close();
        return isExist;
    }


    /**
     * Serializes a language model for the two language columns with a fresh Gson per call; a null
     * model is written as the text "null".
     */
    public final String langToJson(TranslateLanModel translateLanModel){
        Gson  gson=new Gson();
        return gson.toJson(translateLanModel);
    }

    /**
     * Returns every record of one mode. The query orders by trans_id descending, but each row is
     * inserted at index 0, so the list comes back in ascending trans_id order: ids 3, 2, 1 from
     * the cursor become [1, 2, 3].
     */
    public ArrayList getTransByMode(int mode){
        ArrayList transLateModels=new ArrayList();
        String whereStr=" where trans_mode = ? ";
        String limitStr=" order by trans_id desc ";
        Cursor cursor=db.rawQuery("select * from table_trans "+whereStr+"  "+limitStr,new String[]{String.valueOf(mode)});
        while(cursor.moveToNext()){
            TransLateModel transLateModel=new TransLateModel();
            String content=cursor.getString(cursor.getColumnIndex("content"));
            transLateModel.setContent(content);
            String transContent=cursor.getString(cursor.getColumnIndex("transContent"));
            transLateModel.setTransContent(transContent);
            int is_left=cursor.getInt(cursor.getColumnIndex("isLeft"));
            // Any non-zero isLeft reads as true, while is_offline below must equal exactly 1.
            transLateModel.setLeft(is_left!=0);
            int trans_mode=cursor.getInt(cursor.getColumnIndex("trans_mode"));
            transLateModel.setMode(trans_mode);
            String trans_uuid=cursor.getString(cursor.getColumnIndex("trans_uuid"));
            transLateModel.setUuid(trans_uuid);

            long trans_create_time=cursor.getLong(cursor.getColumnIndex("TRANS_CREATE_TIME"));
            transLateModel.setCreateTime(trans_create_time);

            String fromJson=cursor.getString(cursor.getColumnIndex("trans_from_lang_model"));
            String toJson=cursor.getString(cursor.getColumnIndex("trans_to_lang_model"));

            boolean isOffline=cursor.getInt(cursor.getColumnIndex("is_offline"))==1;
            transLateModel.setOffline(isOffline);

            TranslateLanModel from= langFromJson(fromJson);
            TranslateLanModel to=langFromJson(toJson);
            transLateModel.setFromLang(from);
            transLateModel.setToLang(to);

            transLateModels.add(0,transLateModel);
        }

        cursor.close();
        return transLateModels;
    }

    /**
     * Reads one page of 15 records for a mode: LIMIT offset,15 skips the newest offset records and
     * takes the next 15, and prepending reverses each page to ascending order. With ids 1 to 40,
     * offset 0 gives [26..40] and offset 15 gives [11..25]. Offset and page size are bound as
     * text, which SQLite converts to integers for LIMIT.
     */
    public ArrayList getPagedTrans(String modelName,int offset,int mode){
        ArrayList transLateModels=new ArrayList();
        String whereStr=" where trans_mode = ? ";
        String limitStr=" order by trans_id desc limit ?,?";
        // 每页15条
        String [] params=new String[]{String.valueOf(mode), String.valueOf(offset), "15"};
       String sql="select * from table_trans "+whereStr+"  "+limitStr;
        Cursor cursor=db.rawQuery(sql,params);
        while(cursor.moveToNext()){
            TransLateModel transLateModel=new TransLateModel();
            String content=cursor.getString(cursor.getColumnIndex("content"));
            transLateModel.setContent(content);
            String transContent=cursor.getString(cursor.getColumnIndex("transContent"));
            transLateModel.setTransContent(transContent);
            int is_left=cursor.getInt(cursor.getColumnIndex("isLeft"));
            transLateModel.setLeft(is_left!=0);
            int trans_mode=cursor.getInt(cursor.getColumnIndex("trans_mode"));
            transLateModel.setMode(trans_mode);
            String trans_uuid=cursor.getString(cursor.getColumnIndex("trans_uuid"));
            transLateModel.setUuid(trans_uuid);

            long trans_create_time=cursor.getLong(cursor.getColumnIndex("TRANS_CREATE_TIME"));
            transLateModel.setCreateTime(trans_create_time);
            String fromJson=cursor.getString(cursor.getColumnIndex("trans_from_lang_model"));
            String toJson=cursor.getString(cursor.getColumnIndex("trans_to_lang_model"));


            boolean isOffline=cursor.getInt(cursor.getColumnIndex("is_offline"))==1;
            transLateModel.setOffline(isOffline);

            TranslateLanModel from= langFromJson(fromJson);
            TranslateLanModel to=langFromJson(toJson);
            transLateModel.setFromLang(from);
            transLateModel.setToLang(to);

            transLateModels.add(0,transLateModel);
        }

        cursor.close();
        return transLateModels;
    }

    /**
     * Runs the same paged query and row mapping as getPagedTrans, so for a given mode and offset
     * it returns the same 15-record, oldest-first page.
     */
    public ArrayList getPagedTransCopy(String modelName,int offset,int mode){
        ArrayList transLateModels=new ArrayList();
        String whereStr=" where trans_mode = ? ";
        String limitStr=" order by trans_id desc limit ?,?";
        // 每页15条
        String [] params=new String[]{String.valueOf(mode), String.valueOf(offset), "15"};
        String sql="select * from table_trans "+whereStr+"  "+limitStr;
        Cursor cursor=db.rawQuery(sql,params);
        while(cursor.moveToNext()){
            TransLateModel transLateModel=new TransLateModel();
            String content=cursor.getString(cursor.getColumnIndex("content"));
            transLateModel.setContent(content);
            String transContent=cursor.getString(cursor.getColumnIndex("transContent"));
            transLateModel.setTransContent(transContent);
            int is_left=cursor.getInt(cursor.getColumnIndex("isLeft"));
            transLateModel.setLeft(is_left!=0);
            int trans_mode=cursor.getInt(cursor.getColumnIndex("trans_mode"));
            transLateModel.setMode(trans_mode);
            String trans_uuid=cursor.getString(cursor.getColumnIndex("trans_uuid"));
            transLateModel.setUuid(trans_uuid);

            long trans_create_time=cursor.getLong(cursor.getColumnIndex("TRANS_CREATE_TIME"));
            transLateModel.setCreateTime(trans_create_time);
            String fromJson=cursor.getString(cursor.getColumnIndex("trans_from_lang_model"));
            String toJson=cursor.getString(cursor.getColumnIndex("trans_to_lang_model"));


            boolean isOffline=cursor.getInt(cursor.getColumnIndex("is_offline"))==1;
            transLateModel.setOffline(isOffline);

            TranslateLanModel from= langFromJson(fromJson);
            TranslateLanModel to=langFromJson(toJson);
            transLateModel.setFromLang(from);
            transLateModel.setToLang(to);

            transLateModels.add(0,transLateModel);
        }

        cursor.close();
        return transLateModels;
    }

    /**
     * Appends one usage row, with logging_id assigned by SQLite; these rows feed both aggregate
     * readers until clearUseLogging removes them.
     */
    public void saveUseLogging(UseLoggingModel useLoggingModel){
        ContentValues values=new ContentValues();
        values.put("uid",useLoggingModel.getUid());
        values.put("model_name",useLoggingModel.getModelName());
        values.put("serial_num",useLoggingModel.getSerialNum());
        values.put("device_serial",useLoggingModel.getDeviceSerial());
        values.put("use_time_length",useLoggingModel.getUseTimeLength());
        values.put("create_time",useLoggingModel.getCreateTime());
        db.insert("use_logging_table",null,values);
    }

    /**
     * Parses stored JSON back through a TypeToken; a NULL column or the text "null" gives a null
     * model, and malformed text makes Gson throw, which propagates out of the reading loop to the
     * caller.
     */
    public final TranslateLanModel langFromJson(String json){
        Gson gson=new Gson();
        Type langType = new TypeToken<TranslateLanModel>() {}.getType();
        TranslateLanModel model=gson.fromJson(json,langType);
        return model;
    }
}
