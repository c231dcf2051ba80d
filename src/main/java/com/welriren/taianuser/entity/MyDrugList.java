/*
 * Holds one medicine order as plain fields with getter and setter pairs and no other logic. Unlike
 * MedicineOrderDetailsList, its prices and payment values are Strings, so they must be parsed
 * before any arithmetic. Timing values come in two forms: create_date, medicine_pay_date and
 * duration_of_validity are longs that read 0 until set, while sm_dateString and zf_dateString hold
 * text. Nothing links the two forms, so setting one does not update the other.
 */
package com.welriren.taianuser.entity;

public class MyDrugList {
    private String id;
    private long create_date;
    private String medicine_orderNum;
    private String user_id;
    private String medicine_orderState;
    private String user_picture;
    private String doctor_user_id;
    private long medicine_pay_date;
    /**
     * These price and payment Strings start null. Double.parseDouble throws NullPointerException
     * on null and NumberFormatException on non-numeric text, so guard both cases before
     * converting.
     */
    private String medicine_oldPrice;
    private String medicine_newPrice;
    private String medicine_payAmount;
    private String fpxx;
    /**
     * These text dates are stored apart from the long time fields; setting create_date or
     * medicine_pay_date leaves them unchanged.
     */
    private String sm_dateString;
    private String zf_dateString;
    private String medicine_receiveAddId;
    private String ybjsd;
    private String subsidy_payments;
    private String realname;
    /**
     * This is a long like the date fields, so it reads 0 when never set, and a real 0 cannot be
     * told apart from a missing value.
     */
    private long duration_of_validity;
    private String medicine_payType;

    public String getMedicine_orderState() {
        return medicine_orderState;
    }

    public void setMedicine_orderState(String medicine_orderState) {
        this.medicine_orderState = medicine_orderState;
    }

    public String getMedicine_receiveAddId() {
        return medicine_receiveAddId;
    }

    public void setMedicine_receiveAddId(String medicine_receiveAddId) {
        this.medicine_receiveAddId = medicine_receiveAddId;
    }

    public String getMedicine_payType() {
        return medicine_payType;
    }

    public void setMedicine_payType(String medicine_payType) {
        this.medicine_payType = medicine_payType;
    }

    public String getYbjsd() {
        return ybjsd;
    }

    public void setYbjsd(String ybjsd) {
        this.ybjsd = ybjsd;
    }

    public String getSubsidy_payments() {
        return subsidy_payments;
    }

    public void setSubsidy_payments(String subsidy_payments) {
        this.subsidy_payments = subsidy_payments;
    }

    public String getDoctor_user_id() {
        return doctor_user_id;
    }

    public void setDoctor_user_id(String doctor_user_id) {
        this.doctor_user_id = doctor_user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public long getDuration_of_validity() {
        return duration_of_validity;
    }

    public void setDuration_of_validity(long duration_of_validity) {
        this.duration_of_validity = duration_of_validity;
    }

    public String getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(String medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public void setUser_picture(String user_picture) {
        this.user_picture = user_picture;
    }

    public String getMedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setMedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public long getMedicine_pay_date() {
        return medicine_pay_date;
    }

    public void setMedicine_pay_date(long medicine_pay_date) {
        this.medicine_pay_date = medicine_pay_date;
    }

    public String getDrug_list() {
        return drug_list;
    }

    public void setDrug_list(String drug_list) {
        this.drug_list = drug_list;
    }

    /**
     * Declared after its accessors, which Java allows. The whole list is carried as one String
     * rather than a collection, so any structure inside it has to be decoded by the caller.
     */
    private String drug_list;//药品列表

    public String getSm_dateString() {
        return sm_dateString;
    }

    public void setSm_dateString(String sm_dateString) {
        this.sm_dateString = sm_dateString;
    }

    public String getMedicine_oldPrice() {
        return medicine_oldPrice;
    }

    public void setMedicine_oldPrice(String medicine_oldPrice) {
        this.medicine_oldPrice = medicine_oldPrice;
    }

    public String getMedicine_payAmount() {
        return medicine_payAmount;
    }

    public void setMedicine_payAmount(String medicine_payAmount) {
        this.medicine_payAmount = medicine_payAmount;
    }

    public String getFpxx() {
        return fpxx;
    }

    public void setFpxx(String fpxx) {
        this.fpxx = fpxx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getZf_dateString() {
        return zf_dateString;
    }

    public void setZf_dateString(String zf_dateString) {
        this.zf_dateString = zf_dateString;
    }
}
