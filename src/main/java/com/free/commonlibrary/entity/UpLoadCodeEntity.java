/*
 * Wraps an upload reply whose data is a plain String beside the code and message.
 */
package com.free.commonlibrary.entity;

public class UpLoadCodeEntity {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
