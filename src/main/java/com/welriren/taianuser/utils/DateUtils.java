/*
 * Formats millisecond timestamps as dates, date-times or date-and-hour text through one private
 * helper. The helper uses the default time zone and locale.
 */
package com.welriren.taianuser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 毫秒时间戳格式化
 */
public class DateUtils {

    private static String format(long millis, String pattern) {
        // A new SimpleDateFormat is built on each call because SimpleDateFormat is not
        // thread-safe, and so no formatter is shared across calls.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String format3(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format5(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String format6(long millis) {
        return format(millis, "yyyy-MM-dd HH");
    }

    public static String format7(long millis) {
        return format(millis, "yyyy-MM-dd HH");
    }
}
