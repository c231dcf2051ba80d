/*
 * Holds one record of String and int fields, with a getter and setter each and no checks or
 * derived values; every String starts null and every int 0 until set.
 */
package com.welriren.taianuser.entity;

public class UserRights {

    private String bill_id;
    /**
     * dcnx, continue_state and cxr_type are ints, so a caller reading them as text must convert
     * them.
     */
    private int dcnx;
    private String bz_je;
    /**
     * start_date and end_date each have a separate ...String field. The class never derives one
     * from the other, so both must be set.
     */
    private String end_dateString;
    private int continue_state;
    private String start_dateString;
    private int cxr_type;
    private String user_id;
    private String bank_name;
    /**
     * bz_all and cxr_name share names with fields that SubsidyInfoEntity sets on TerraceListBean
     * and GovernmentListBean, but nothing here copies values between them.
     */
    private String bz_all;
    private String cxr_name;
    /**
     * savings and bz_je are Strings, so any amount arithmetic needs parsing first.
     */
    private String savings;
    private String start_date;
    private String end_date;

    /**
     * Returns bill_id as stored, or null if it was never set.
     */
    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getBz_all() {
        return bz_all;
    }

    public void setBz_all(String bz_all) {
        this.bz_all = bz_all;
    }

    public int getCxr_type() {
        return cxr_type;
    }

    public void setCxr_type(int cxr_type) {
        this.cxr_type = cxr_type;
    }

    public String getEnd_dateString() {
        return end_dateString;
    }

    public void setEnd_dateString(String end_dateString) {
        this.end_dateString = end_dateString;
    }

    public int getDcnx() {
        return dcnx;
    }

    public void setDcnx(int dcnx) {
        this.dcnx = dcnx;
    }

    public int getContinue_state() {
        return continue_state;
    }

    public void setContinue_state(int continue_state) {
        this.continue_state = continue_state;
    }

    public String getStart_dateString() {
        return start_dateString;
    }

    public void setStart_dateString(String start_dateString) {
        this.start_dateString = start_dateString;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCxr_name() {
        return cxr_name;
    }

    public void setCxr_name(String cxr_name) {
        this.cxr_name = cxr_name;
    }

    public String getSavings() {
        return savings;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getBz_je() {
        return bz_je;
    }

    public void setBz_je(String bz_je) {
        this.bz_je = bz_je;
    }
}
