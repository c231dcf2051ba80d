/*
 * Formats numeric strings as two-decimal amounts and sums two amounts into a ¥-prefixed string.
 */
package com.free.commonlibrary.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtils {
    /**
     * @param d 数字字符串
     * @return String字符型，转化为（#0.00）格式
     */
    public static String getDoubleTwo(String d) {
        // Null or non-numeric input throws; DecimalFormat rounds half-even, and "2" gives "2.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(Double.valueOf(d));
    }


    /**
     * 保留2位小数(四舍五入)
     */
    public static String keepSecondNumber(String moneyStr) {
        // Empty input yields "0.00". The string-built BigDecimal keeps "1.005" exact, so it rounds
        // to "1.01".
        moneyStr = TextUtils.isEmpty(moneyStr) ? "0" : moneyStr;
        BigDecimal bigDecimal = new BigDecimal(moneyStr)
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    public static String calculate(String mainStr, String addStr) {
        // "1.2" and "3" give "¥4.20".
        return "¥"+new BigDecimal(mainStr).add(new BigDecimal(addStr)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
