/*
 * Splits an epoch-millisecond time into year, 1-based month, day, 24-hour hour and minute in the
 * device's default time zone, and keeps the original milliseconds.
 */
package com.free.commonlibrary.view.data;

import java.util.Calendar;

/**
 * 一个时刻的年、月（1-12）、日、时、分。
 */
public class WheelCalendar {
    /**
     * These fields are public and mutable; changing them does not change getMillseconds.
     */
    public int year, month, day, hour, minute;
    private final long millseconds;

    public WheelCalendar(long millseconds) {
        this.millseconds = millseconds;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so 1 is added and January gives 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public long getMillseconds() {
        return millseconds;
    }
}
