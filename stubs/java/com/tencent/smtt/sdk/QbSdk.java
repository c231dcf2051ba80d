/*
 * Stand-in for Tencent X5's QbSdk (com.tencent.tbs:tbssdk): the real SDK downloads its browser core from
 * Tencent's servers on init. Here there is no X5 core: init reports that the system WebView serves.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
