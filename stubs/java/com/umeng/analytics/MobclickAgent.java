/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.sdk:analytics): page-time statistics that the real SDK sends
 * to Umeng's servers. Sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
