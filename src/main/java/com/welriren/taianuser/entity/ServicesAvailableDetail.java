/*
 * Holds a plan summary in which every value, dates and counts included, is a String passed through
 * setters and getters unchanged.
 */
package com.welriren.taianuser.entity;

public class ServicesAvailableDetail {

    private String bill_id;
    private String bank_name;
    private String blr;
    /**
     * savings, dcnx and bz_all hold numbers as text, so arithmetic needs parsing first, and a null
     * or empty value has no numeric meaning until the caller assigns one.
     */
    private String savings;
    private String qylx;
    /**
     * start_date and end_date are Strings here, unlike the long fields of the same names in
     * ServiceProjectPartentModelEntity. Comparing them compares text, not time; for example, "9"
     * sorts after "10".
     */
    private String start_date;
    private String end_date;
    private String dcnx;
    private String bz_all;
    private String cxlx;
    private String devices;

    public String getCxlx() {
        return cxlx;
    }

    public void setCxlx(String cxlx) {
        this.cxlx = cxlx;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBlr() {
        return blr;
    }

    public void setBlr(String blr) {
        this.blr = blr;
    }

    public String getSavings() {
        return savings;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDcnx() {
        return dcnx;
    }

    public void setDcnx(String dcnx) {
        this.dcnx = dcnx;
    }

    public String getBz_all() {
        return bz_all;
    }

    public void setBz_all(String bz_all) {
        this.bz_all = bz_all;
    }
}
