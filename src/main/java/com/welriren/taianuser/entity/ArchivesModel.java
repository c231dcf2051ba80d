/*
 * One health record entry of nine strings with getters only. Because it implements Serializable,
 * it can be put whole into an Intent or Bundle extra. Its picture field is a single string, not a
 * list.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * 健康档案记录
 */
public class ArchivesModel implements Serializable {
    /**
     * There are no setters or constructor, so every field stays null unless it is filled from
     * outside.
     */
    private String id;
    private String items_subset_name;
    private String realname;
    private String occurrence_date;
    private String dept;
    private String item_name;
    private String remark;
    private String picture;
    private String hospital;

    public String getId() {
        return id;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public String getRealname() {
        return realname;
    }

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public String getDept() {
        return dept;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicture() {
        return picture;
    }

    public String getHospital() {
        return hospital;
    }
}
