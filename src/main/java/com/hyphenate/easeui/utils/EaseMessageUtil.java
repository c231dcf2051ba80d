/*
 * Removes blank text messages from their local conversation.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 消息工具类
 */
public class EaseMessageUtil {

    /**
     * 删除没有内容的消息：正文为空的消息不显示，也不计入未读数
     */
    public static void deleteMessage(EMMessage message) {
        // Returns early for non-text bodies and for text that still has characters after trimming,
        // so only blank text such as "  " goes on to be removed.
        if (!(message.getBody() instanceof EMTextMessageBody)
                || !TextUtils.isEmpty(((EMTextMessageBody) message.getBody()).getMessage().trim())) {
            return;
        }
        // A received message is found under its sender's conversation, a sent one under its
        // recipient's.
        String conversationId = message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
        EMClient.getInstance().chatManager().getConversation(conversationId).removeMessage(message.getMsgId());
    }
}
