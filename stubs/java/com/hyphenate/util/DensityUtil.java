package com.hyphenate.util;

import android.content.Context;

/**
 * Stand-in for the Hyphenate chat SDK's DensityUtil: dp to pixels.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
