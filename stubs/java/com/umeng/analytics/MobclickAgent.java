// Stand-in for Umeng analytics (com.umeng.analytics) MobclickAgent: the served jar (analytics 7.5.3)
// fails bytecode verification under Robolectric, and the analytics service is not rebuilt; page
// visits are not recorded.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
