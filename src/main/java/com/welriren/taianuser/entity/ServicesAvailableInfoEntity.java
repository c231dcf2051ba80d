/*
 * Response envelope wrapping one ServicesAvailableInfo object as its data, next to result and
 * content status strings.
 */
package com.welriren.taianuser.entity;

public class ServicesAvailableInfoEntity {
    private String result;
    private ServicesAvailableInfo data;
    private String content;

    public String getResult() {
        return result;
    }

    public ServicesAvailableInfo getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
