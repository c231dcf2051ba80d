/*
 * Turns a string into letters one character at a time: ASCII passes through, others go to
 * firstLetter, which looks up their GB2312 area-position code in AREA_CODES.
 */
package com.free.commonlibrary.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音：每个常用汉字（GB2312 一级字库，按拼音排序）取其拼音首字母，其它字符原样保留。
 */
public class Cn2Spell {
    /**
     * AREA_CODES[i] starts the range for LETTERS[i]; it holds one more entry than LETTERS, so
     * AREA_CODES[i + 1] stays in bounds.
     */
    private static final int[] AREA_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String getPinYin(String chinese) {
        StringBuilder sb = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        for (char c : chinese.toCharArray()) {
            sb.append(c < 128 ? c : firstLetter(c));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return c;
        }
        // Each byte minus 160 gives area and position: bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601,
        // inside the first range, so 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        // Codes outside every range keep the character as it was.
        return c;
    }
}
