/*
 * Formats a numeric string with comma grouping once it is longer than three characters: "12345"
 * gives "12,345", "999" is returned unchanged, and empty or null gives "0".
 */
package com.free.commonlibrary.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {
    public static String parseNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        } else if (number.length() > 3) {
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            return decimalFormat.format(Double.valueOf(number));
        } else {
            return number;
        }
    }

}
