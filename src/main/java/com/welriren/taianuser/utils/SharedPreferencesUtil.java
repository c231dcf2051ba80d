/*
 * Stores booleans and strings in one private preferences file named "NightRain", through a
 * singleton created on first use. Each write uses commit, so the call blocks until the change is
 * written. Reads return false or "" for keys that are missing.
 */
package com.welriren.taianuser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;

public class SharedPreferencesUtil {

    private SharedPreferences mSharedPreferences = null;
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private Context mContext;

    private SharedPreferencesUtil(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences("NightRain", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getSharedPreferencesUtil(Context context) {
        // Only the context from the first call is kept. Later calls get the same instance, and the
        // context they pass is ignored.
        if (mSharedPreferencesUtil == null) mSharedPreferencesUtil = new SharedPreferencesUtil(context);
        return mSharedPreferencesUtil;
    }

    public void add(String key, boolean value) {
        if (mSharedPreferences != null) mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void add(String key, String value) {
        if (mSharedPreferences != null) mSharedPreferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences != null
                && mSharedPreferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return mSharedPreferences != null
                ? mSharedPreferences.getString(key, "") : "";
    }

    /**
     * Looks up the string resource with the kept context and uses its text as the key.
     */
    public String getString(@StringRes int resId) {
        return mSharedPreferences != null
                ? mSharedPreferences.getString(mContext.getResources().getString(resId), "") : "";
    }

    /**
     * Clears every key in the file, not just one entry.
     */
    public void remove() {
        if (mSharedPreferences != null) mSharedPreferences.edit().clear().commit();
    }

    public void remove(String key) {
        if (mSharedPreferences != null) mSharedPreferences.edit().remove(key).commit();
    }

}
