/*
 * Stand-in for Umeng's UMConfigure (com.umeng.sdk:common): the served jar fails class verification under
 * Robolectric, and the real one reports the device to Umeng's servers. Sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
