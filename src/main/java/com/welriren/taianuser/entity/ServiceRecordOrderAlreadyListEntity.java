/*
 * Holds one medical order record: who it is for, which meal it uses, the amounts charged, paid and
 * subsidised, the payment state, type and time, and several dates. Every field passes through its
 * setter and getter unchanged. No amount, date or state is derived from another, so the caller
 * must keep related values consistent.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * Every field is a String, long or double, so each instance can be serialized as a whole.
 */
public class ServiceRecordOrderAlreadyListEntity implements Serializable {
    private String id;
    private long create_date;
    private String user_id;
    /**
     * medical_date, past_due_date, create_date and medical_pay_time are longs that read 0 until
     * set. Nothing here compares them, so a past_due_date earlier than medical_date is stored as
     * given.
     */
    private long medical_date;
    /**
     * medical_money, medical_payAmount and medical_subsidy are doubles with no relation enforced.
     * For example, money 100.0 with subsidy 30.0 does not set payAmount to 70.0; that value must
     * be set on its own.
     */
    private double medical_money;
    private String medical_name;
    private String medical_mobile;
    /**
     * meal_id is a plain string, and nothing here resolves it to a meal object.
     */
    private String meal_id;
    private long past_due_date;
    private String medical_content;
    private String medical_order_number;
    private String medical_set_meal;
    /**
     * medical_age is a String, so any numeric comparison needs parsing by the caller.
     */
    private String medical_age;
    private String medical_idcard;
    /**
     * medical_pay_state and medical_payType are free strings, and no set of allowed values is
     * checked here.
     */
    private String medical_pay_state;
    /**
     * medical_pay_timeString and the long medical_pay_time are held side by side, and setting one
     * does not update the other.
     */
    private String medical_pay_timeString;
    private double medical_payAmount;
    private String medical_payType;
    private double medical_subsidy;
    private long medical_pay_time;

    public long getMedical_pay_time() {
        return medical_pay_time;
    }

    public void setMedical_pay_time(long medical_pay_time) {
        this.medical_pay_time = medical_pay_time;
    }

    public double getMedical_subsidy() {
        return medical_subsidy;
    }

    public void setMedical_subsidy(double medical_subsidy) {
        this.medical_subsidy = medical_subsidy;
    }

    public String getMedical_payType() {
        return medical_payType;
    }

    public void setMedical_payType(String medical_payType) {
        this.medical_payType = medical_payType;
    }

    public String getMedical_content() {
        return medical_content;
    }

    public void setMedical_content(String medical_content) {
        this.medical_content = medical_content;
    }

    public String getMedical_order_number() {
        return medical_order_number;
    }

    public void setMedical_order_number(String medical_order_number) {
        this.medical_order_number = medical_order_number;
    }

    public String getMedical_set_meal() {
        return medical_set_meal;
    }

    public void setMedical_set_meal(String medical_set_meal) {
        this.medical_set_meal = medical_set_meal;
    }

    public double getMedical_payAmount() {
        return medical_payAmount;
    }

    public void setMedical_payAmount(double medical_payAmount) {
        this.medical_payAmount = medical_payAmount;
    }

    public String getMedical_idcard() {
        return medical_idcard;
    }

    public void setMedical_idcard(String medical_idcard) {
        this.medical_idcard = medical_idcard;
    }

    public String getMedical_pay_state() {
        return medical_pay_state;
    }

    public void setMedical_pay_state(String medical_pay_state) {
        this.medical_pay_state = medical_pay_state;
    }

    public String getMedical_age() {
        return medical_age;
    }

    public void setMedical_age(String medical_age) {
        this.medical_age = medical_age;
    }

    public String getMedical_pay_timeString() {
        return medical_pay_timeString;
    }

    public void setMedical_pay_timeString(String medical_pay_timeString) {
        this.medical_pay_timeString = medical_pay_timeString;
    }

    public String getMedical_mobile() {
        return medical_mobile;
    }

    public void setMedical_mobile(String medical_mobile) {
        this.medical_mobile = medical_mobile;
    }

    public String getMedical_name() {
        return medical_name;
    }

    public void setMedical_name(String medical_name) {
        this.medical_name = medical_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getMedical_date() {
        return medical_date;
    }

    public void setMedical_date(long medical_date) {
        this.medical_date = medical_date;
    }

    public long getPast_due_date() {
        return past_due_date;
    }

    public void setPast_due_date(long past_due_date) {
        this.past_due_date = past_due_date;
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

    public String getMeal_id() {
        return meal_id;
    }

    public void setMeal_id(String meal_id) {
        this.meal_id = meal_id;
    }

    public double getMedical_money() {
        return medical_money;
    }

    public void setMedical_money(double medical_money) {
        this.medical_money = medical_money;
    }


}
