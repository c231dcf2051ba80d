/*
 * Pairs a total, kept as a String, with one UnMeasurePeopleList reference; each is set
 * independently, and allCount is not derived from userList.
 */
package com.fenlalia.doctor.entity;

public class UnMeasureList {
    private String allCount;
    private UnMeasurePeopleList userList;

    public UnMeasurePeopleList getUserList() {
        return userList;
    }

    public void setUserList(UnMeasurePeopleList userList) {
        this.userList = userList;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }
}
