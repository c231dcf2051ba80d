// Stand-in for the meter SDK's log helper (com.lidroid.sn.util.LogUtils): writes to the Android log.
package com.lidroid.sn.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }
}
