/*
 * Receives call broadcasts and ignores them, because onReceive is empty.
 */
package com.hyphenate.easeui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 环信来电广播接收者。应用里没有通话页面，来电不作处理
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
