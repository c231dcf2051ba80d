/*
 * Holds a city id and name; only the name can be replaced afterwards, through setName.
 */
package com.free.commonlibrary.entity;

public class CityListByCompany {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
