/*
 * Pairs a Name with a sex value, both Strings, through getters and setters. The two-argument
 * constructor fills both fields, while the empty constructor leaves both null.
 */
package com.free.commonlibrary.entity;

public class SexList {
    /**
     * Capitalised, so setName and the constructor assign it without this.
     */
    private String Name;
    private String sex;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public SexList(String name, String sex) {
        Name = name;
        this.sex = sex;
    }

    public SexList() {
    }
}
