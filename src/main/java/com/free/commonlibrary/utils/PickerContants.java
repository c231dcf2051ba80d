/*
 * Holds shared picker limits: month 1 to 12, hour 0 to 23, minute 0 to 59, first day 1, a starting
 * year and a year count.
 */
package com.free.commonlibrary.utils;

public class PickerContants {
    public static final int MIN_MONTH = 1;
    public static final int MIN_DAY = 1;
    public static final int MAX_MONTH = 12;
    public static final int DEFAULT_MIN_YEAR = 2015;
    public static final int YEAR_COUNT = 50;
    /**
     * Zero-pads to two digits, so 7 formats as "07".
     */
    public static final String FORMAT = "%02d";
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;
    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;
}
