/*
 * Reuses the conversation list screen unchanged and adds a static launcher that starts it with an
 * explicit Intent from a given Context.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;

import com.welriren.taianuser.ui.message.ConverstationActivity;

/**
 * 消息中心，即会话列表
 */
public class UnReadMsgActivity extends ConverstationActivity {

    public static void goUnReadMsgActivity(Context context) {
        context.startActivity(new Intent(context, UnReadMsgActivity.class));
    }
}
