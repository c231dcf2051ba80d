/*
 * Computes a power-of-two sample size from the bounds already in options, so the decoded width and
 * height stay at or above the requested ones.
 */
package com.qualafen.greencube.newui.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 计算采样率，使解码后的宽高不小于要求的宽高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: for 4000x3000 and a request of 1000x750, the halves are 2000x1500, so the
            // loop passes at 1 and at 2 and stops at 4, giving a 1000x750 decode.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
