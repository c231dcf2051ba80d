package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Stand-in for the EaseUI kit's EaseSmileUtils, which turns emoticon codes into images. The stand-in
 * chat has no emoticons, so the text stays as it is.
 */
public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }

    /**
     * Answers whether any emoticon was put in.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        return false;
    }
}
