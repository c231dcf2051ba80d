/*
 * One service item: id, name and count, all strings, so count must be parsed before any
 * arithmetic.
 */
package com.welriren.taianuser.entity;

public class HealthyServiceListEntity {
    private String id;
    private String items_name;
    private String count;

    public String getId() {
        return id;
    }

    public String getItems_name() {
        return items_name;
    }

    public String getCount() {
        return count;
    }
}
