/*
 * Wraps a reply with a code, a message and a list of BatchList items, read through getters only.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class BatchListEntity {
    private String code;
    private String message;
    private List<BatchList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BatchList> getData() {
        return data;
    }
}
