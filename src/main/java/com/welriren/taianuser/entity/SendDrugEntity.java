/*
 * Minimal response holding only a result status and a content message, with no data payload.
 */
package com.welriren.taianuser.entity;

public class SendDrugEntity {
    private String result;
    private String content;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
