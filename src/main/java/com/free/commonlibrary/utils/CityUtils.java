/*
 * Changes the alpha of an activity's whole window.
 */
package com.free.commonlibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class CityUtils {

    /**
     * 设置窗口透明度 0.0-1.0
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The change shows only once the attributes are set back; pass 1.0f to restore full
        // opacity.
        activity.getWindow().setAttributes(lp);
    }
}
