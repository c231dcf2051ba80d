/*
 * Pairs a province id with its name, both read-only strings.
 */
package com.free.commonlibrary.entity;

public class ProvinceList {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
