/*
 * Gives access to msg.db through one writable SQLiteDatabase. The constructor opens it through
 * DatabaseHelper, every method shares it, and getClose closes it. addData inserts into whatever
 * table is named, delData and update change Message rows, and inquireData copies every Message row
 * into MsgEntity objects.
 */
package com.free.commonlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MsgDaoUtils {
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;

    public MsgDaoUtils(Context context) {
        databaseHelper = new DatabaseHelper(context);
        db = databaseHelper.getWritableDatabase();
    }

    /**
     *  增加一条数据
     *  表名，字段名，字段值
     */
    public void addData(String table,String[] key,String[] value)
     {
         ContentValues values = new ContentValues();
         // key and value are paired by index, so value needs at least key.length entries or the
         // loop throws ArrayIndexOutOfBoundsException.
         for(int i =0;i<key.length;i++)
         {
             values.put(key[i], value[i]);
         }
         db.insert(table, null, values);
         values.clear();
     }

    /**
     * 删除一条数据
     */

    public int delData(String whereClause,String[] whereArgs)
    {
        return db.delete("Message", whereClause, whereArgs);
    }

    /**
     * 修改数据
     */

    public void update(String[] str)
    {
        // str fills the four placeholders in order: new msgId, msgState, msgTxt, then the msgId to
        // match. For example, ["a","1","hi","a"] sets state "1" and text "hi" on every row whose
        // msgId is "a".
        String sql = "update Message set msgId=?,msgState=?,msgTxt=? where msgId=? ";
        db.execSQL(sql,str);
    }

    /**
     * 查询msgId，msgState，msgTxt
     */

    public List<MsgEntity> inquireData()
    {
        List<MsgEntity> list = new ArrayList<>();

        Cursor cursor = db.rawQuery("select msgId,msgState,msgTxt from Message", null);
        while (cursor.moveToNext()) {
            // Column indexes 0, 1 and 2 follow the order of the select list, not the table layout.
            String id = cursor.getString(0);
            String number = cursor.getString(1);
            String sex = cursor.getString(2);

            MsgEntity msg = new MsgEntity();
            msg.setMsgId(id);
            msg.setMsgState(number);
            msg.setMsgTxt(sex);

            list.add(msg);
        }
        cursor.close();
        return list;
    }


    /**
     * 关闭数据库
     */
    public void getClose()
    {
        if(db!=null)
        {
            db.close();
        }
    }

}
