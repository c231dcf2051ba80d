/*
 * Opens the SQLite file msg.db at version 1. The first time that file is created, it makes one
 * Message table with an autoincrement integer id and three text columns: msgId, msgState and
 * msgTxt. MsgDaoUtils builds this helper and reads and writes that table through it.
 */
package com.free.commonlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    //数据库名字
    private static final String DATABASE_NAME = "msg.db";

    //数据库版本号
    private static final int DATABASE_VERSION = 1;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * 创建表
     * create table Message(  )
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }


    /**
     * Runs only from onCreate, which SQLiteOpenHelper calls only when the database file does not
     * yet exist, so changing these columns does not alter a table that is already installed.
     */
    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table Message");
        sql.append("(");
        sql.append("id integer primary key autoincrement,");//主键
        sql.append("msgId text,");
        sql.append("msgState text,");
        sql.append("msgTxt text");
        sql.append(")");

        db.execSQL(sql.toString());
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
