/*
 * Pairs a province id with its name field pname, both read-only.
 */
package com.free.commonlibrary.entity;

public class ProvinceBean {
    private String id;
    private String pname;

    public String getId() {
        return id;
    }

    public String getPname() {
        return pname;
    }
}
