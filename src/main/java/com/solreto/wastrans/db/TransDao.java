/*
 * Data access for translation records in table_trans. insert writes one record tagged with the uid
 * of the login stored in preferences, with the two language models saved as Gson JSON text.
 * queryMsg reads one user's records 15 at a time, newest first by id, and returns each page in
 * oldest-to-newest order. clearTrans deletes the rows of all users.
 */
package com.solreto.wastrans.db;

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
import app.common.PreferenceUtils;

import java.util.ArrayList;

public class TransDao {
    private SQLiteDatabase db;

    public TransDao(Context context) {
        // The database comes from the shared DBHelper singleton, so every TransDao uses the same
        // connection.
        db = DBHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Returns the saved login model, cast from the stored object. It is null when no login has
     * been stored.
     */
    public LoginModel getLoginModel() {
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(),
                "askSpName", "askLoginModel");
    }

    public void insert(TransLateModel msg) {
        ContentValues values = new ContentValues();
        // insert requires a saved login; with none, getLoginModel returns null and this call
        // throws.
        values.put(DBcolumns.TRANS_UID, getLoginModel().getUid());
        values.put(DBcolumns.TRANS_CONTENT, msg.getContent());
        values.put(DBcolumns.TRANS_TRANSCONTENT, msg.getTransContent());
        // The boolean is stored in an integer column, and queryMsg reads any nonzero value back as
        // true.
        values.put(DBcolumns.TRANS_ISLEFT, msg.isLeft());
        values.put(DBcolumns.TRANS_UUID, msg.getUuid());
        values.put(DBcolumns.TRANS_MODE, msg.getMode());
        values.put(DBcolumns.TRANS_FROM_LANG_MODEL, objectToStr(msg.getFromLang()));
        values.put(DBcolumns.TRANS_TO_LANG_MODEL, objectToStr(msg.getToLang()));
        values.put(DBcolumns.TRANS_CREATE_TIME, msg.getCreateTime());
        db.insert(DBcolumns.TABLE_TRANS, null, values);
    }

    public ArrayList<TransLateModel> queryMsg(String uid, int offset) {
        ArrayList<TransLateModel> msgList = new ArrayList<>();
        // The page size is fixed at 15, and offset counts rows back from the newest. Offset 0
        // returns the 15 newest rows, and offset 15 returns the next 15 older ones.
        String[] selectionArgs = {uid, String.valueOf(offset), "15"};
        Cursor cursor = db.rawQuery("select * from "
                + DBcolumns.TABLE_TRANS + " where trans_uid=? "
                + " order by trans_id desc limit ?,?", selectionArgs);
        while (cursor.moveToNext()) {
            TransLateModel transLateModel = new TransLateModel();
            transLateModel.setUid(cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_UID)));
            transLateModel.setContent(cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_CONTENT)));
            transLateModel.setTransContent(cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_TRANSCONTENT)));
            transLateModel.setLeft(cursor.getInt(cursor.getColumnIndex(DBcolumns.TRANS_ISLEFT)) == 0 ? false : true);
            transLateModel.setMode(cursor.getInt(cursor.getColumnIndex(DBcolumns.TRANS_MODE)));
            transLateModel.setUuid(cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_UUID)));
            transLateModel.setCreateTime(cursor.getInt(cursor.getColumnIndex(DBcolumns.TRANS_CREATE_TIME)));
            String fromLangStr = cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_FROM_LANG_MODEL));
            String toLangStr = cursor.getString(cursor.getColumnIndex(DBcolumns.TRANS_TO_LANG_MODEL));
            TranslateLanModel fromLangModel = strToObject(fromLangStr);
            TranslateLanModel toLangModel = strToObject(toLangStr);
            transLateModel.setFromLang(fromLangModel);
            transLateModel.setToLang(toLangModel);
            // Adding each row at index 0 reverses the descending query order. For example, ids 30
            // down to 16 end up in the list as 16 up to 30.
            msgList.add(0, transLateModel);
        }
        cursor.close();
        return msgList;
    }

    private TranslateLanModel strToObject(String string) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass passes the target type to Gson. A null column value
        // makes Gson return null, so a language that was stored as null comes back as null.
        return gson.fromJson(string, new TypeToken<TranslateLanModel>() {
        }.getType());
    }

    private String objectToStr(TranslateLanModel model) {
        Gson gson = new Gson();
        // Gson writes a null model as the text "null", which strToObject reads back as null.
        return gson.toJson(model);
    }

    public void clearTrans() {
        try {
            // The delete has no where clause, so every user's records are removed. Any failure is
            // only logged.
            db.execSQL("delete from " + DBcolumns.TABLE_TRANS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
