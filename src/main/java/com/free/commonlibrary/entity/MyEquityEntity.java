/*
 * Wraps a reply flagged by a success boolean rather than a code, with a message and a MyEquity
 * list.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class MyEquityEntity {
    private boolean success;
    private String message;
    private List<MyEquity> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<MyEquity> getData() {
        return data;
    }
}
