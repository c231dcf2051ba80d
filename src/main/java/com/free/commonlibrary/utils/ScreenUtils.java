/*
 * Reads the display height in pixels from the context's display metrics.
 */
package com.free.commonlibrary.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
