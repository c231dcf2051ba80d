/*
 * Mutable holder for one system message, storing its id, text and time as strings, each with a
 * getter and a setter. Unlike the response envelopes, it can be built and edited field by field.
 */
package com.welriren.taianuser.entity;

/**
 * 系统消息
 */
public class SystemMessageEntity {
    private String messageID;
    private String messageContent;
    private String messageTime;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
