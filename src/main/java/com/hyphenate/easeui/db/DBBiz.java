/*
 * Caches chat-partner details in a local SQLite table keyed by conversation id. One shared
 * instance opens the database on first use, with the application context of whichever call comes
 * first, and keeps that writable handle from then on. addInfo inserts a row or overwrites the
 * existing one, and findInfo reads three of its columns back into an IMOwnInfoEntity.
 */
package com.hyphenate.easeui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天对象信息的本地数据库，按环信会话id存取
 */
public class DBBiz {
    private static final String TABLE = "IMOwnInfo";
    private static DBBiz dbBiz;
    private SQLiteDatabase db;

    public static synchronized DBBiz getInstance() {
        if (dbBiz == null) {
            dbBiz = new DBBiz();
        }
        return dbBiz;
    }

    /**
     * Synchronized so that two first calls arriving together do not both open a helper.
     */
    private synchronized SQLiteDatabase getDb(Context context) {
        if (db == null) {
            db = new SQLiteOpenHelper(context.getApplicationContext(), "im_info.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // imId is the primary key, which is what lets replace in addInfo overwrite an
                    // existing row for the same conversation instead of adding a second one.
                    db.execSQL("create table " + TABLE + "(imId text primary key,imName text,imHead text,imUserId text,imToUserId text)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return db;
    }

    /**
     * 存入聊天对象信息，同一会话id覆盖旧数据
     */
    public void addInfo(Context context, String imId, String name, String head, String userId, String toUserId) {
        ContentValues values = new ContentValues();
        values.put("imId", imId);
        values.put("imName", name);
        values.put("imHead", head);
        values.put("imUserId", userId);
        values.put("imToUserId", toUserId);
        getDb(context).replace(TABLE, null, values);
    }

    /**
     * 查询聊天对象信息，没有时返回null
     */
    public IMOwnInfoEntity findInfo(Context context, String imId) {
        // imHead is stored but not read back. The columns are read by index 0, 1 and 2 in this
        // projection order, so reordering the array changes which constructor argument gets which
        // value.
        Cursor cursor = getDb(context).query(TABLE, new String[]{"imName", "imUserId", "imToUserId"},
                "imId=?", new String[]{imId}, null, null, null);
        try {
            // moveToFirst is false when no row matches, which gives null. The finally block closes
            // the cursor on both paths.
            if (cursor.moveToFirst()) {
                return new IMOwnInfoEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
