/*
 * Pairs a city id with its name field cname, both read-only.
 */
package com.free.commonlibrary.entity;

public class CityBean {
    private String id;
    private String cname;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}
