/*
 * Mutable holder of ten string fields with a getter/setter pair each and no logic. Every field
 * starts null, and values pass through unchanged.
 */
package com.welriren.taianuser.entity;

public class DeviceList {

    /**
     * bill_id, user_id and id are separate string keys, and nothing here checks that they are set
     * or that they agree.
     */
    private String bill_id;
    /**
     * cxr_typeString sits beside cxr_type, but the two are independent, so setting one leaves the
     * other as it was.
     */
    private String cxr_typeString;
    private String qylx;
    private String zqy;
    private String user_id;
    private String cxr_type;
    private String id;
    private String qyms;
    /**
     * sort is a string, so if it holds digits, ordering by it as text puts "10" before "9"; parse
     * it first for numeric order.
     */
    private String sort;
    private String qyjz;

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getCxr_typeString() {
        return cxr_typeString;
    }

    public void setCxr_typeString(String cxr_typeString) {
        this.cxr_typeString = cxr_typeString;
    }

    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    public String getZqy() {
        return zqy;
    }

    public void setZqy(String zqy) {
        this.zqy = zqy;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCxr_type() {
        return cxr_type;
    }

    public void setCxr_type(String cxr_type) {
        this.cxr_type = cxr_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQyms() {
        return qyms;
    }

    public void setQyms(String qyms) {
        this.qyms = qyms;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getQyjz() {
        return qyjz;
    }

    public void setQyjz(String qyjz) {
        this.qyjz = qyjz;
    }
}
