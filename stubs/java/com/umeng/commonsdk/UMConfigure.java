// Stand-in for Umeng's common SDK (com.umeng.commonsdk) UMConfigure: the served jar (common 1.5.3)
// fails bytecode verification under Robolectric, and the analytics service is not rebuilt; init does
// nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
