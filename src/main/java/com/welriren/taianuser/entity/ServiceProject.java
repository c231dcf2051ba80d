/*
 * Holds a service item with its name, sort position, creation time, three flag strings and a list
 * of SubsetListBean children. Values go in and out only through plain setters and getters, with no
 * checks.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceProject {

    private String id;
    private String items_name;
    /**
     * Primitive fields default to 0 and strings to null until set, so an unfilled instance reports
     * sort 0 and create_date 0.
     */
    private int sort;
    private long create_date;
    private String is_show;
    private String is_display;
    private String is_used;
    /**
     * Stays null until setSubsetList is called, because nothing here creates an empty list, so
     * callers iterating it must handle null.
     */
    private List<SubsetListBean> subsetList;

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public List<SubsetListBean> getSubsetList() {
        return subsetList;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * getSubsetList.
     */
    public void setSubsetList(List<SubsetListBean> subsetList) {
        this.subsetList = subsetList;
    }

}
