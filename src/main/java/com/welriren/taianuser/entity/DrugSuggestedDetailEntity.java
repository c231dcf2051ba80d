/*
 * Holds one order detail built from String values, including every amount and date, plus a
 * drugDetail list of DurgSuggestChildEntity entries. It is Serializable, and serializing it also
 * writes drugDetail, so the list and each entry must be serializable too or writeObject throws
 * NotSerializableException.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change breaks reading objects serialized before it.
 */
public class DrugSuggestedDetailEntity implements Serializable{

    private String create_date;
    /**
     * doctorname and realname are separate name fields; nothing here fills one from the other.
     */
    private String doctorname;
    private String period_date_next;
    private String start_date;
    private String realname;
    /**
     * subsidy_payments, medicare_payments, medicine_payAmount, medicine_newPrice and user_money
     * are text here, while DrugPay types the first four as double. A caller parses them, so
     * Double.parseDouble of 12.50 gives 12.5, and a null value throws.
     */
    private String subsidy_payments;
    private String medicine_newPrice;
    private String user_money;
    private String medicare_payments;
    private String medicine_payAmount;
    private String medicine_orderNum;
    private List<DurgSuggestChildEntity> drugDetail;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(String medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getMedicare_payments() {
        return medicare_payments;
    }

    public void setMedicare_payments(String medicare_payments) {
        this.medicare_payments = medicare_payments;
    }

    public String getMedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setMedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public String getSubsidy_payments() {
        return subsidy_payments;
    }

    public void setSubsidy_payments(String subsidy_payments) {
        this.subsidy_payments = subsidy_payments;
    }

    public String getMedicine_payAmount() {
        return medicine_payAmount;
    }

    public void setMedicine_payAmount(String medicine_payAmount) {
        this.medicine_payAmount = medicine_payAmount;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getPeriod_date_next() {
        return period_date_next;
    }

    public void setPeriod_date_next(String period_date_next) {
        this.period_date_next = period_date_next;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }


    /**
     * Returns the stored list, which is null until setDrugDetail is called.
     */
    public List<DurgSuggestChildEntity> getDrugDetail() {
        return drugDetail;
    }

    public void setDrugDetail(List<DurgSuggestChildEntity> drugDetail) {
        this.drugDetail = drugDetail;
    }

}
