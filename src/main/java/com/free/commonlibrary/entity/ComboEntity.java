/*
 * Carries one meal record as String fields, with getters for all of them and setters for only
 * some. Prices, counts and dates are all kept as text, so a caller doing arithmetic or comparing
 * dates must parse them first and handle null, which is what any unset field reads as. The class
 * is Serializable, so a whole record can pass through Java serialization.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class ComboEntity implements Serializable{

    /**
     * Defaults to null until setId is called; nothing in the class generates or checks it.
     */
    private String id;
    private String meal_dj;
    private String meal_fwf;
    private String meal_ms;
    private String meal_content;
    private String meal_number;
    private String meal_name;
    private String create_date;
    private String kq_d_count;
    private String validity;
    private String meal_price;
    private String validityTime;
    private String pharmacy_name;

    /**
     * time, pharmacy_name and validityTime have getters but no setters. Because the fields are
     * private, code outside the class cannot assign them directly; only deserialization or
     * reflection can fill them.
     */
    public String getTime() {
        return time;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public String getValidityTime() {
        return validityTime;
    }

    private String time;

    /**
     * consultNum, idcard and time_of_payment have no setters either, so they are read-only to
     * other classes.
     */
    private String consultNum;//会诊次数
    private String idcard;//身份证号
    private String time_of_payment;

    public String getConsultNum() {
        return consultNum;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getTime_of_payment() {
        return time_of_payment;
    }

    /**
     * meal_num is a separate field from meal_number; setting one leaves the other unchanged.
     */
    public String getMeal_num() {
        return meal_num;
    }

    public void setMeal_num(String meal_num) {
        this.meal_num = meal_num;
    }

    private String meal_num;
    /**
     * tellCount and number, declared just below, have getters only.
     */
    private String tellCount;

    public String getTellCount() {
        return tellCount;
    }

    public String getNumber() {
        return number;
    }

    private String number;

    public String getMeal_money() {
        return meal_money;
    }

    /**
     * Separate from meal_price and meal_dj; no member relates the three, so each must be read on
     * its own.
     */
    private String meal_money;//套餐金额

    public String getMobile() {
        return mobile;
    }

    /**
     * mobile, realname and order_state, declared below, are likewise read-only to other classes.
     */
    private String mobile;

    public String getRealname() {
        return realname;
    }

    private String realname;

    public String getOrder_state() {
        return order_state;
    }

    /**
     * Stored as a String, so any test of the state must compare text with equals rather than
     * numbers or ==.
     */
    private String order_state;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getKq_d_count() {
        return kq_d_count;
    }

    public void setKq_d_count(String kq_d_count) {
        this.kq_d_count = kq_d_count;
    }

    /**
     * Declared below the earlier accessors but otherwise an ordinary field with a getter and
     * setter; the order of declarations has no effect.
     */
    private String meal_unit;

    public String getMeal_fwf() {
        return meal_fwf;
    }

    public void setMeal_fwf(String meal_fwf) {
        this.meal_fwf = meal_fwf;
    }

    public String getMeal_unit() {
        return meal_unit;
    }

    public void setMeal_unit(String meal_unit) {
        this.meal_unit = meal_unit;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getMeal_dj() {
        return meal_dj;
    }

    public void setMeal_dj(String meal_dj) {
        this.meal_dj = meal_dj;
    }

    public String getMeal_ms() {
        return meal_ms;
    }

    public void setMeal_ms(String meal_ms) {
        this.meal_ms = meal_ms;
    }

    public String getMeal_price() {
        return meal_price;
    }

    public void setMeal_price(String meal_price) {
        this.meal_price = meal_price;
    }

    public String getMeal_content() {
        return meal_content;
    }

    public void setMeal_content(String meal_content) {
        this.meal_content = meal_content;
    }

    public String getMeal_number() {
        return meal_number;
    }

    public void setMeal_number(String meal_number) {
        this.meal_number = meal_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
