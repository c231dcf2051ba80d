package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMCallManager: names the broadcast of an incoming call. The
 * stand-in places no audio or video calls, so the broadcast is never sent.
 */
public class EMCallManager {
    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.chat.INCOMING_CALL";
    }
}
