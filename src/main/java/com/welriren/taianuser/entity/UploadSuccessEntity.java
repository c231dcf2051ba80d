/*
 * Response with code and message strings plus a data value that is a plain string rather than an
 * object.
 */
package com.welriren.taianuser.entity;

public class UploadSuccessEntity {
    private String code;
    private String data;
    private String message;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
