package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;

/**
 * Stand-in for the EaseUI kit's EaseChatRowVoicePlayer, which plays voice messages in the chat. The
 * stand-in chat holds text messages only, so it never plays.
 */
public class EaseChatRowVoicePlayer {
    private static final EaseChatRowVoicePlayer instance = new EaseChatRowVoicePlayer();

    public static EaseChatRowVoicePlayer getInstance(Context context) {
        return instance;
    }

    public boolean isPlaying() {
        return false;
    }

    public void stop() {
    }
}
