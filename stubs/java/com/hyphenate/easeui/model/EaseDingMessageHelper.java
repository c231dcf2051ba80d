package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the EaseUI kit's EaseDingMessageHelper, the read receipts of group "ding" messages.
 * The stand-in chat has no groups, so no message is a ding message and none is acknowledged.
 */
public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public boolean isDingMessage(EMMessage message) {
        return false;
    }

    public List<String> getAckUsers(EMMessage message) {
        return null;
    }

    public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
    }
}
