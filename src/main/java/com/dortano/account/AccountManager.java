/*
 * Keeps every blood-sugar record as one Gson-encoded JSON array under a single key in private
 * SharedPreferences. Each save reads the whole array, appends to it and writes it back. The
 * authorization checks return false, so isReady is false even after init. init must run before any
 * save, because saveRecords uses preferences directly.
 */
package com.dortano.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortano.Impl.SC_CmdCallBack;
import com.dortano.config.AppConfig;
import com.dortano.domain.BloodSugarData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stand-in for the meter maker's licence server and cloud account (not rebuilt): authorization is always refused.
 * SDK 授权与本地血糖记录。
 * 血糖仪厂家的云端账号不在本项目内（不重建）：getAccount() 为 null，记录只保存在手机上，不上传。
 */
public class AccountManager {
    /**
     * Every record lives under this one key as a JSON array.
     */
    private static final String KEY_RECORDS = "records";
    /**
     * Null until init runs; saveRecords would throw NullPointerException before then.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is used so the static field never holds an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("sn_account", Context.MODE_PRIVATE);
    }

    /**
     * 授权由血糖仪厂家的授权服务器决定；这里是它的替身，总是拒绝。
     */
    public static boolean isAuthorized() {
        return false;
    }

    public static boolean isReady() {
        return preferences != null && isAuthorized();
    }

    /**
     * 云端账号，没有登录时为 null
     */
    public static Object getAccount() {
        return null;
    }

    /**
     * 保存一批记录；history 为 true 时跳过已保存过的（同一时间、同一数值）
     */
    public static synchronized void saveRecords(ArrayList<BloodSugarData> records, boolean history, SC_CmdCallBack callBack) {
        Gson gson = new Gson();
        // A missing key decodes the default "[]" into an empty list.
        ArrayList<BloodSugarData> saved = gson.fromJson(preferences.getString(KEY_RECORDS, "[]"),
                new TypeToken<ArrayList<BloodSugarData>>() {}.getType());
        for (BloodSugarData record : records) {
            // With history false every record is appended, even an exact repeat.
            if (!history || !contains(saved, record)) {
                saved.add(record);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // save already reads this list.
        preferences.edit().putString(KEY_RECORDS, gson.toJson(saved)).apply();
        if (callBack != null) {
            // Flag 1 is sent after every save; no other value is ever reported.
            callBack.onCmdFeedback(1);
        }
    }

    public static void saveRecord(BloodSugarData record, boolean history, SC_CmdCallBack callBack) {
        ArrayList<BloodSugarData> records = new ArrayList<BloodSugarData>();
        records.add(record);
        saveRecords(records, history, callBack);
    }

    /**
     * Example: saved (10:00, 5.6) and new (10:00, 5.6) match, so the new one is skipped. A new
     * record with a null time never matches, so it is always added.
     */
    private static boolean contains(ArrayList<BloodSugarData> saved, BloodSugarData record) {
        for (BloodSugarData s : saved) {
            if (s.getBloodSugarValue() == record.getBloodSugarValue() && s.getCreatTime() != null
                    && s.getCreatTime().equals(record.getCreatTime())) {
                return true;
            }
        }
        return false;
    }
}
