package com.dortano.utils;

import android.util.Log;

import com.dortano.config.AppConfig;

/**
 * Writes debug-level Android log lines only while AppConfig.isLogEnabled() returns true.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (AppConfig.isLogEnabled()) {
            Log.d(tag, msg);
        }
    }
}
