/*
 * Delivers messages inside the process, where the SDK would go through its server: sendMessage
 * stores the message as in progress, then on a later main-thread turn marks it sent, files an
 * unread copy for the receiver and calls back.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager. It plays the chat server too: each user's
 * conversations are kept in memory, a sent message lands in the sender's conversation with the
 * receiver and, as an unread copy, in the receiver's conversation with the sender. When the receiver
 * is the logged-in user, the message listeners hear of it.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = Collections.synchronizedMap(new HashMap<String, EMConversation>());
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversationOf(String user, String peer) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer);
                conversations.put(peer, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    /**
     * The conversation with the given peer, started empty when there is none yet.
     */
    public EMConversation getConversation(String id) {
        // The SDK's one-argument getConversation answers null for a peer with no conversation yet,
        // while this stub creates and keeps an empty one.
        return conversationOf(EMClient.getInstance().getCurrentUser(), id);
    }

    /**
     * Everything is in memory already.
     */
    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        Map<String, EMConversation> conversations = getAllConversations();
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void sendMessage(final EMMessage message) {
        final String from = EMClient.getInstance().getCurrentUser();
        if (from == null) {
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    EMCallBack callback = message.getMessageStatusCallback();
                    if (callback != null) {
                        callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                }
            });
            return;
        }
        message.setFrom(from);
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationOf(from, message.getTo()).appendMessage(message);
        EMClient.getInstance().post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(EMMessage.Status.SUCCESS);
                EMMessage received = message.receivedCopy();
                conversationOf(message.getTo(), from).appendMessage(received);
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
                if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
                    List<EMMessage> arrived = Collections.singletonList(received);
                    for (EMMessageListener listener : messageListeners) {
                        listener.onMessageReceived(arrived);
                    }
                }
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
