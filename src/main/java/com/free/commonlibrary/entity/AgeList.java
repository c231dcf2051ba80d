package com.free.commonlibrary.entity;

/**
 * An age band of the customer filter; an empty bound means none.
 */
public class AgeList {
    public AgeList(String name, String minAge, String maxAge) {
        this.name = name;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    private String name;
    private String minAge;
    private String maxAge;

    public String getName() {
        return name;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }
}
