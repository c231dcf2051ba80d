package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Stand-in for the EaseUI kit's EaseUI: starts the kit and hands out its notifier and settings.
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final EaseSettingsProvider settingsProvider = new EaseSettingsProvider();
    private EaseNotifier notifier;

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        if (notifier == null) {
            notifier = new EaseNotifier(context.getApplicationContext());
        }
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    /**
     * The stand-in keeps no chat settings: voice plays through the speaker.
     */
    public static class EaseSettingsProvider {
        public boolean isSpeakerOpened() {
            return true;
        }
    }
}
