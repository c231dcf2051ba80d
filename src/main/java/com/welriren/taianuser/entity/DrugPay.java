/*
 * Holds one purchase order with typed values: dates as long or String, amounts as double, the
 * count as int, and its line items as a list of DrugPayDetail. It is Serializable together with
 * those items, so a whole order, detail list included, can be written to and read from an object
 * stream. Every accessor reads or writes one field with no checks, and primitive fields read as
 * zero until set.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and objects serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class DrugPay implements Serializable {

    private String id;
    private String medicine_orderNum;
    /**
     * Primitive long, so an unset create_date reads 0 and cannot be told from a real zero;
     * period_date_next and duration_of_validity behave the same way.
     */
    private long create_date;
    private String period_is;
    /**
     * period_date, xc_date, bc_date and sc_date stay Strings while create_date, period_date_next
     * and duration_of_validity are long, so callers handle both forms.
     */
    private String period_date;
    private String xc_date;
    private long period_date_next;
    private String onset_time; //疾病发病时间

    /**
     * int here but String in DrugOrderInfoEntity.DataBean, so copying between the two needs
     * Integer.parseInt or String.valueOf.
     */
    private int medicine_count;
    private String user_id;
    private String is_show;//是否显示
    private String kf_name;

    private String revocation_state;
    private String designate_user_id;
    private String doctor_user_id;
    private long duration_of_validity;
    private String bc_date;

    /**
     * Amounts are binary double, so sums drift slightly: 0.1 + 0.2 gives 0.30000000000000004,
     * which shows up if printed without formatting.
     */
    private double subsidy_payments; // 补助

    private double medicare_payments; // 医保支付

    private double medicine_payAmount;  // 实际付款金额

    private String medicine_orderState;

    /**
     * medicine_oldPrice and medicine_newPrice are stored independently; no method here derives
     * either one from the other or from the line items in mapList.
     */
    private double medicine_oldPrice;
    private String sc_date;
    private String sf_name;
    private double medicine_newPrice;
    /**
     * Written out along with this object, so serialization succeeds only when the assigned List
     * implementation is serializable too, as ArrayList is. The field is null until setMapList is
     * called.
     */
    private List<DrugPayDetail> mapList;


    /**
     * Returns the stored list, not a copy, so items a caller adds or removes appear in this order.
     */
    public List<DrugPayDetail> getMapList() {
        return mapList;
    }

    public void setMapList(List<DrugPayDetail> mapList) {
        this.mapList = mapList;
    }

    public String getMedicine_orderState() {
        return medicine_orderState;
    }

    public void setMedicine_orderState(String medicine_orderState) {
        this.medicine_orderState = medicine_orderState;
    }

    public String getXc_date() {
        return xc_date;
    }

    public void setXc_date(String xc_date) {
        this.xc_date = xc_date;
    }

    public double getSubsidy_payments() {
        return subsidy_payments;
    }

    public void setSubsidy_payments(double subsidy_payments) {
        this.subsidy_payments = subsidy_payments;
    }

    public String getRevocation_state() {
        return revocation_state;
    }

    public void setRevocation_state(String revocation_state) {
        this.revocation_state = revocation_state;
    }

    public String getDoctor_user_id() {
        return doctor_user_id;
    }

    public void setDoctor_user_id(String doctor_user_id) {
        this.doctor_user_id = doctor_user_id;
    }

    public long getPeriod_date_next() {
        return period_date_next;
    }

    public void setPeriod_date_next(long period_date_next) {
        this.period_date_next = period_date_next;
    }

    public long getDuration_of_validity() {
        return duration_of_validity;
    }

    public void setDuration_of_validity(long duration_of_validity) {
        this.duration_of_validity = duration_of_validity;
    }

    public String getBc_date() {
        return bc_date;
    }

    public void setBc_date(String bc_date) {
        this.bc_date = bc_date;
    }

    public String getDesignate_user_id() {
        return designate_user_id;
    }

    public void setDesignate_user_id(String designate_user_id) {
        this.designate_user_id = designate_user_id;
    }

    public String getPeriod_date() {
        return period_date;
    }

    public void setPeriod_date(String period_date) {
        this.period_date = period_date;
    }

    public double getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(double medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getKf_name() {
        return kf_name;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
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

    public String getSf_name() {
        return sf_name;
    }

    public void setSf_name(String sf_name) {
        this.sf_name = sf_name;
    }

    public String getPeriod_is() {
        return period_is;
    }

    public void setPeriod_is(String period_is) {
        this.period_is = period_is;
    }

    public int getMedicine_count() {
        return medicine_count;
    }

    public void setMedicine_count(int medicine_count) {
        this.medicine_count = medicine_count;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public double getMedicare_payments() {
        return medicare_payments;
    }

    public void setMedicare_payments(double medicare_payments) {
        this.medicare_payments = medicare_payments;
    }

    public String getOnset_time() {
        return onset_time;
    }

    public void setOnset_time(String onset_time) {
        this.onset_time = onset_time;
    }

    public String getMedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setMedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public double getMedicine_oldPrice() {
        return medicine_oldPrice;
    }

    public void setMedicine_oldPrice(double medicine_oldPrice) {
        this.medicine_oldPrice = medicine_oldPrice;
    }

    public double getMedicine_payAmount() {
        return medicine_payAmount;
    }

    public void setMedicine_payAmount(double medicine_payAmount) {
        this.medicine_payAmount = medicine_payAmount;
    }

    public String getSc_date() {
        return sc_date;
    }

    public void setSc_date(String sc_date) {
        this.sc_date = sc_date;
    }
}
