/*
 * Holds a channel's id together with its lmf and anotherName strings, all read-only.
 */
package com.free.commonlibrary.entity;

public class ServiceChannel {
    private String id;
    private String lmf;
    private String anotherName;

    public String getId() {
        return id;
    }

    public String getLmf() {
        return lmf;
    }

    public String getAnotherName() {
        return anotherName;
    }
}
