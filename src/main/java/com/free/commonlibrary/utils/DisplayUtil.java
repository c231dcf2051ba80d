/*
 * Converts dp to pixels using the screen density.
 */
package com.free.commonlibrary.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5, returned as 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
