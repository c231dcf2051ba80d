/*
 * Builds a six-character code of distinct decimal digits drawn from SecureRandom. Digits keep
 * their draw order, so a leading 0 can occur.
 */
package com.free.commonlibrary.utils;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;

public class RandomUtils {
    /**
     * 获得六位数字随机验证码（各位数字互不相同）
     */
    public static String getRandom6() {
        HashSet<Integer> set = new HashSet<>();
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        int num;
        while (set.size() < 6) {
            num = random.nextInt(10);
            // Repeated digits are skipped and redrawn, and the loop ends once six distinct digits
            // have been appended.
            if (!set.contains(num)) {
                set.add(num);
                sb.append(String.valueOf(num));
            }

        }
        return sb.toString();
    }



}
