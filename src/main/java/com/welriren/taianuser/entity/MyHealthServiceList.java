/*
 * Holds one service order record as plain fields with getter and setter pairs and no other logic,
 * with several fields declared next to their accessors rather than at the top. It is Serializable,
 * so a whole instance can be written and read back through Java serialization. Every field is a
 * String, long or double, so all of it is carried. Money values have mixed types: medical_money
 * and medical_payAmount are Strings, while medical_subsidy is a double.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding,
 * removing or retyping a field changes it, and data serialized before the change then fails to
 * load with InvalidClassException.
 */
public class MyHealthServiceList implements Serializable {
    private String id;
    private long create_date;
    private String meal_id;
    private String medical_money;
    private String zf_dateString;
    private String doctor_id;
    private String user_id;
    private String user_picture;
    /**
     * These time values, along with medical_pay_time, are longs that read 0 until set, so 0 cannot
     * be told apart from a missing time.
     */
    private long medical_date;
    private long past_due_date;
    private String realname;

    public long getMedical_pay_time() {
        return medical_pay_time;
    }

    public void setMedical_pay_time(long medical_pay_time) {
        this.medical_pay_time = medical_pay_time;
    }

    private long medical_pay_time;
    private String work_name;
    /**
     * zf_dateString and yy_dateString are text dates held apart from the long time fields, and
     * nothing here keeps them in step.
     */
    private String yy_dateString;

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getYy_dateString() {
        return yy_dateString;
    }

    public void setYy_dateString(String yy_dateString) {
        this.yy_dateString = yy_dateString;
    }

    public String getMedical_payType() {
        return medical_payType;
    }

    public void setMedical_payType(String medical_payType) {
        this.medical_payType = medical_payType;
    }

    private String medical_payType;//支付类型

    public String getMedical_content() {
        return medical_content;
    }

    public void setMedical_content(String medical_content) {
        this.medical_content = medical_content;
    }

    private String medical_content;

    public String getMedical_order_number() {
        return medical_order_number;
    }

    public void setMedical_order_number(String medical_order_number) {
        this.medical_order_number = medical_order_number;
    }

    private String medical_order_number;


    public String getMedical_set_meal() {
        return medical_set_meal;
    }

    public void setMedical_set_meal(String medical_set_meal) {
        this.medical_set_meal = medical_set_meal;
    }

    private String medical_set_meal;//套餐

    public String getMedical_payAmount() {
        return medical_payAmount;
    }

    public void setMedical_payAmount(String medical_payAmount) {
        this.medical_payAmount = medical_payAmount;
    }

    /**
     * Kept as a String, unlike the double medical_subsidy. To combine the two, parse it first:
     * Double.parseDouble("20.00") gives 20.0. Expect NumberFormatException on non-numeric text and
     * NullPointerException when unset.
     */
    private String medical_payAmount;//应付

    public String getMedical_pay_state() {
        return medical_pay_state;
    }

    public void setMedical_pay_state(String medical_pay_state) {
        this.medical_pay_state = medical_pay_state;
    }

    private String medical_pay_state;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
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

    public String getMedical_money() {
        return medical_money;
    }

    public void setMedical_money(String medical_money) {
        this.medical_money = medical_money;
    }

    public String getZf_dateString() {
        return zf_dateString;
    }

    public void setZf_dateString(String zf_dateString) {
        this.zf_dateString = zf_dateString;
    }

    public double getMedical_subsidy() {
        return medical_subsidy;
    }

    public void setMedical_subsidy(double medical_subsidy) {
        this.medical_subsidy = medical_subsidy;
    }

    /**
     * A double that reads 0.0 when never set. Binary rounding applies, so round before display or
     * equality checks.
     */
    private double medical_subsidy;
}
