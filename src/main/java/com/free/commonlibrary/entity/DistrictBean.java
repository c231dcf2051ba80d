/*
 * Pairs a district id with its name field dname, both read-only.
 */
package com.free.commonlibrary.entity;

public class DistrictBean {
    private String id;
    private String dname;

    public String getId() {
        return id;
    }

    public String getDname() {
        return dname;
    }
}
