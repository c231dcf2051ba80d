/*
 * Flattens one order's details into a MultiItemEntity so it can sit in a multi-type list as its
 * own row. It holds the same string fields as V1OrderInfoEntity.DataBean.OrderBean except
 * period_is, plus an int item type; every field is a plain string or int with no checks.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class YaoServiceChildModel implements MultiItemEntity {
    /**
     * All amounts here are strings, so they must be parsed before sums or comparisons, and a null
     * value fails the parse.
     */
    private String medicine_newPrice; //总价
    private String create_date;//创建日期
    private String ps_name;//快递公司
    private String doctor_name;//医生
    private String work_name;//医院名
    private String medicine_orderNum;//订单号
    private String medicine_payAmount;//实付款
    private String medicine_payType_str;//支付方式
    private String subsidy_payments;//政府补贴
    private String medicare_payments;//医保结算
    private String period_date_next;//下次复诊时间
    private String zf;//自费
    /**
     * A string, so state checks must compare with equals, not ==.
     */
    private String medicine_orderState;//订单状态
    private String onset_time;//购药时间

    /**
     * Unlike YaoServiceModel, which derives its type from a string, this class stores the item
     * type directly; it is 0 until setItemtype runs, which equals YaoServiceModel.ITEM_PARENT.
     */
    private int itemtype;

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * Returns the stored itemtype unchanged, so a multi-type adapter picks this row's layout from
     * whatever number the caller last set.
     */
    @Override
    public int getItemType() {
        return itemtype;
    }

    public String getMedicine_orderState() {
        return medicine_orderState;
    }

    public void setMedicine_orderState(String medicine_orderState) {
        this.medicine_orderState = medicine_orderState;
    }

    public String getPs_name() {
        return ps_name;
    }

    public void setPs_name(String ps_name) {
        this.ps_name = ps_name;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getSubsidy_payments() {
        return subsidy_payments;
    }

    public void setSubsidy_payments(String subsidy_payments) {
        this.subsidy_payments = subsidy_payments;
    }

    public String getMedicine_payType_str() {
        return medicine_payType_str;
    }

    public void setMedicine_payType_str(String medicine_payType_str) {
        this.medicine_payType_str = medicine_payType_str;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getPeriod_date_next() {
        return period_date_next;
    }

    public void setPeriod_date_next(String period_date_next) {
        this.period_date_next = period_date_next;
    }

    public String getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(String medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getOnset_time() {
        return onset_time;
    }

    public void setOnset_time(String onset_time) {
        this.onset_time = onset_time;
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

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }
}
