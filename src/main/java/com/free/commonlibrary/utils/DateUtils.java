/*
 * Formats epoch-millisecond strings, trims date-time strings to their date part, and computes
 * display dates relative to today. The relative-date methods all build on getCurrentTime, which
 * formats today with df2. getCurrentMonth, getCurrentDay and getCurrentYear parse that string back
 * into numbers. The fortnight and one-month helpers combine those numbers with
 * getMonthForDaysByMonth and roll over month and year ends by hand. Their results are unpadded
 * numbers joined by "-".
 */
package com.free.commonlibrary.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {
    /**
     * 默认的日期时间格式化对象
     */
    public static SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 默认的日期格式化对象
     */
    public static SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 点分隔的日期格式化对象
     */
    public static SimpleDateFormat df3 = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * 中文的日期格式化对象
     */
    public static SimpleDateFormat df4 = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * A new formatter is built from pattern on every call, so any SimpleDateFormat pattern works;
     * an invalid pattern or null time throws from the library.
     */
    public static String format(Date time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }

    /**
     * 时间戳转YYYY-MM-DD格式
     */
    public static String stampToDate(String times) {
        String res;
        // The pattern ends with a space, so every result carries a trailing blank after the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        // times is parsed as epoch milliseconds; null or non-numeric text throws
        // NumberFormatException.
        long lt = new Long(times);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 时间戳转yyyy-MM-dd HH:mm格式
     */
    public static String stampToDateMedOrder(String times) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lt = new Long(times);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 当前日期，格式yyyy-MM-dd
     */

    public static String getCurrentTime() {
        // Uses the shared df2 in the default time zone and is the single source of "today" for the
        // getCurrentX helpers.
        return df2.format(new Date());
    }


    /**
     * 取前10个字符（yyyy-MM-dd）
     */
    public static String strToDateLong(String strDate) {
        // Keeps the first ten characters, the length of a yyyy-MM-dd prefix. Shorter input throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return strDate.substring(0, 10);
    }

    /**
     * 15天之后的日期
     *
     * @return 月-日
     * @throws Exception
     */
    public static String getSemimonthlyTime() throws Exception {
        String date = "";
        // Number of days in the current month, 28 to 31.
        int dayForMonth = Integer.valueOf(getMonthForDaysByMonth(getCurrentTime()));
        int tempMonth = getCurrentMonth() + 1;//下月
        int currentMonth = getCurrentMonth();//当前月
        int currentDay = getCurrentDay(); //当前日
        int currentYear = getCurrentYear(); //当前年
        // Adds 15 to today's day of month; if that passes the month length, the length is
        // subtracted to land in the next month. Example: day 20 of a 30-day month gives 35 > 30,
        // so the result is (month+1)-5.
        int tempDay = currentDay + 15;
        if (tempDay > dayForMonth) {   //下个月
            // In December the next month is written as 1, since tempMonth would be 13.
            if (currentMonth == 12) {
                date = "1" + "-" + (tempDay - dayForMonth);
            } else {
                date = tempMonth + "-" + (tempDay - dayForMonth);
            }

        } else { //当前月
            date = currentMonth + "-" + tempDay;
        }
        return date;
    }


    /**
     * 当前日期，格式yyyy-M-d
     */
    public static String getNextMonthTime() {
        String date = "";
        String strDate = df2.format(new Date()); //当前日期
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);//年
        // Calendar.MONTH is zero-based, hence the +1. The result is today in unpadded
        // year-month-day form, not a day of the next month.
        int month = cal.get(Calendar.MONTH) + 1;//月
        int day = cal.get(Calendar.DATE);
        date = year + "-" + month + "-" + day;

        return date;
    }


    /**
     * 根据*年*月获取当月的天数
     */
    public static int getMonthForDaysByMonth(String str) throws Exception {

        // Parses str as yyyy-MM-dd and returns the length of its month, e.g. 29 for February of a
        // leap year. The single-digit months and days built by the one-month helpers still parse;
        // non-matching text throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //将字符串转换成日期
        Date date = sdf.parse(str);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int maxDate = calendar.getActualMaximum(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获得当前月份
     */
    public static int getCurrentMonth() throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Round-trips today through getCurrentTime's string, so the Calendar holds today's
        // midnight; the zero-based MONTH gets +1 below, giving 1 to 12.
        Date date = sdf.parse(getCurrentTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;//月
        return month;
    }

    /**
     * 获得当前天
     */
    public static int getCurrentDay() throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same round trip as getCurrentMonth; DATE is the 1-based day of month.
        Date date = sdf.parse(getCurrentTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        return day;
    }

    /**
     * 获得当前年份
     */
    public static int getCurrentYear() throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(getCurrentTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        return year;
    }


    /**
     * 15天之后的日期
     *
     * @return 年-月-日
     * @throws Exception
     */
    public static String getFullSemimonthlyTime() throws Exception {
        String date = "";
        int dayForMonth = Integer.valueOf(getMonthForDaysByMonth(getCurrentTime()));
        int tempMonth = getCurrentMonth() + 1;//下月
        int currentMonth = getCurrentMonth();//当前月
        int currentDay = getCurrentDay(); //当前日
        // Same 15-day rollover as getSemimonthlyTime, with the year added: a December overflow
        // gives next year and month 1. Example: day 25 of a 31-day month gives 40 - 31, so day 9
        // of the next month.
        int tempYear = getCurrentYear() + 1;
        int currentYear = getCurrentYear(); //当前年
        int tempDay = currentDay + 15;
        if (tempDay > dayForMonth) {   //下个月
            if (currentMonth == 12) {
                date = tempYear + "-" + "1" + "-" + (tempDay - dayForMonth);
            } else {
                date = currentYear + "-" + tempMonth + "-" + (tempDay - dayForMonth);
            }

        } else { //当前月
            date = currentYear + "-" + currentMonth + "-" + tempDay;
        }
        return date;
    }


    /**
     * 一个月之后的时间
     *
     * @return 月-日
     * @throws Exception
     */
    public static String getOneMonthTime() throws Exception {
        String date = "";
        int dayForMonth = Integer.valueOf(getMonthForDaysByMonth(getCurrentTime()));//本月总天数
        int tempMonth = getCurrentMonth() + 1;//下月
        int currentMonth = getCurrentMonth();//当前月
        int nextMonthDays = 0; //下月总天数
        if (currentMonth == 12) {
            // December's next month is January, with 31 days, so the length is fixed here rather
            // than built from a month-13 string.
            nextMonthDays = 31;
        } else {
            nextMonthDays = Integer.valueOf(getMonthForDaysByMonth(getCurrentYear() + "-" + tempMonth + "-1"));
        }
        int currentDay = getCurrentDay(); //当前日
        int currentYear = getCurrentYear(); //当前年
        // tempDay is the day in the next month that lies 30 days ahead: currentDay + 30 - days in
        // this month. Day 15 of a 31-day month gives 14. Day 31 of a 31-day month before a 28-day
        // month gives 30 > 28, so day 2 of the month after.
        int tempDay = currentDay + 30 - dayForMonth;
        // tempDay is at most 0 only when currentDay + 30 is no more than the month length, i.e.
        // day 1 of a 31-day month. The result is then this month's last day.
        if (tempDay <= 0) { //本月
            date = currentMonth + "-" + dayForMonth;
        } else if (tempDay <= nextMonthDays) { //下月
            if (currentMonth == 12) {
                date = "1" + "-" + (tempDay);
            } else {
                date = tempMonth + "-" + (tempDay);
            }
        } else {
            if (currentMonth == 12) {
                date = "1" + "-" + (tempDay - nextMonthDays);
            } else {
                // The left operand is an int, so tempMonth + 1 is added as a number before the
                // string joins, giving the month after next.
                date = tempMonth + 1 + "-" + (tempDay - nextMonthDays);
            }
        }

        return date;
    }

    /**
     * 一个月后的时间
     *
     * @return 年-月-日
     * @throws Exception
     */
    public static String getOneMonthAndYearTime() throws Exception {
        String date = "";
        int dayForMonth = Integer.valueOf(getMonthForDaysByMonth(getCurrentTime()));//本月总天数
        int tempMonth = getCurrentMonth() + 1;//下月
        int currentMonth = getCurrentMonth();//当前月
        int nextMonthDays = 0; //下月总天数
        if (currentMonth == 12) {
            nextMonthDays = 31;
        } else {
            nextMonthDays = Integer.valueOf(getMonthForDaysByMonth(getCurrentYear() + "-" + tempMonth + "-1"));
        }
        int currentDay = getCurrentDay(); //当前日
        int currentYear = getCurrentYear(); //当前年

        int tempYear = getCurrentYear() + 1;
        // Same arithmetic as getOneMonthTime with the year prefixed. In December both rollover
        // branches use currentYear + 1.
        int tempDay = currentDay + 30 - dayForMonth;
        if (tempDay <= 0) { //本月
            date = currentYear + "-" + currentMonth + "-" + dayForMonth;
        } else if (tempDay <= nextMonthDays) { //下月
            if (currentMonth == 12) {
                date = tempYear + "-" + "1" + "-" + (tempDay);
            } else {
                date = currentYear + "-" + (tempMonth) + "-" + (tempDay);
            }
        } else {
            if (currentMonth == 12) {
                date = tempYear + "-" + "1" + "-" + (tempDay - nextMonthDays);
            } else {
                // The parentheses matter because the left side is already a String; without them
                // the month and 1 would be concatenated as text.
                date = currentYear + "-" + (tempMonth+1) + "-" + (tempDay - nextMonthDays);
            }
        }

        return date;
    }

    /**
     * 时间戳转消息时间：今天显示时分，昨天、前天显示文字，今年显示月日，否则显示年月日
     */
    public static String getMessageTime(String deltaTime) {
        // deltaTime is epoch milliseconds; null or non-numeric text throws NumberFormatException.
        Date curDate = new Date(Long.parseLong(deltaTime));

        Calendar delta = Calendar.getInstance();
        delta.setTime(curDate);
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Hour, minute, second and millisecond are zeroed to mark the start of today, which is the
        // first boundary for after().
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        boolean isCurrentYear = false;
        // Compared against today's year before c is moved back. It only picks between MM-dd and
        // yyyy-MM-dd for timestamps older than the day before yesterday.
        if (delta.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            isCurrentYear = true;
        }
        // after is strict: anything later than today's midnight, including future times, shows
        // HH:mm, while a timestamp exactly at midnight falls through to 昨天.
        if (delta.after(c)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(curDate);
        }
        // Each step moves the boundary back one calendar day: since yesterday's midnight gives 昨天
        // (yesterday), and the day before that gives 前天.
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (delta.after(c)) {
            return "昨天";
        }
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (delta.after(c)) {
            return "前天";
        }

        String time = "";
        if (isCurrentYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            time = sdf.format(curDate);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf.format(curDate);
        }
        return time;
    }

    /**
     * 获取T前面的时间 转yyyy-MM-dd
     */
    public static String parseTimeForT(String time) {
        // Only a T after the first character cuts the string. Null, empty, no T, or a leading T
        // return the input unchanged, and "abcTdef" becomes "abc".
        String res = time;
        if (!TextUtils.isEmpty(time) && (time.indexOf("T") > 0)) {
            res = time.substring(0, time.indexOf("T"));
        }
        return res;
    }

    /**
     * 获取空格前面的时间 转yyyy-MM-dd
     */
    public static String parseTime(String time) {
        // Same rule with the first space, so a yyyy-MM-dd HH:mm:ss string becomes its yyyy-MM-dd
        // part.
        String res = time;
        if (!TextUtils.isEmpty(time) && (time.indexOf(" ") > 0)) {
            res = time.substring(0, time.indexOf(" "));
        }
        return res;
    }

}
