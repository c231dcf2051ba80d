/*
 * Carries only a result and a content string, with no data field.
 */
package com.free.commonlibrary.entity;

public class VoiceChatEntity {
    private String result;
    private String content;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
