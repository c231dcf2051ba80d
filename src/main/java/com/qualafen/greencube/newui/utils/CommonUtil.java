/*
 * Treats null, the empty string and whitespace-only text removed by trim() all as blank.
 */
package com.qualafen.greencube.newui.utils;

public class CommonUtil {

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
