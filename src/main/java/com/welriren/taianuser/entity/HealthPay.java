/*
 * Mutable holder for one medical record with money amounts. It keeps identifiers for the record,
 * user, doctor and meal, money values as doubles, and dates of which three are longs and one is a
 * String. It has no logic: every field has a matching getter and setter, and field declarations
 * are interleaved with the accessors. Unset doubles and longs read as 0, and unset Strings as
 * null.
 */
package com.welriren.taianuser.entity;

public class HealthPay {
    private  String id;
    private String zysx;
    /**
     * Money values are doubles, so combining amounts can show binary rounding; for example 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double medical_money;
    private double medical_subsidy;
    private String meal_id;
    /**
     * create_date, medical_date and past_due_date are longs with no unit fixed here, while tj_date
     * below is a String, so the two kinds of date need different handling.
     */
    private long  create_date;

    public double getMedical_subsidy() {
        return medical_subsidy;
    }

    public void setMedical_subsidy(double medical_subsidy) {
        this.medical_subsidy = medical_subsidy;
    }

    public String getMedical_content() {
        return medical_content;
    }

    public void setMedical_content(String medical_content) {
        this.medical_content = medical_content;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, so placement
     * has no effect on behaviour.
     */
    private String medical_content;

    public String getTj_date() {
        return tj_date;
    }

    public void setTj_date(String tj_date) {
        this.tj_date = tj_date;
    }

    private String tj_date;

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

    private String medical_set_meal;
    /**
     * Sits beside medical_money and medical_subsidy, but the class does not relate them, so no
     * total is derived here.
     */
    private double medical_payAmount;

    public double getMedical_payAmount() {
        return medical_payAmount;
    }

    public void setMedical_payAmount(double medical_payAmount) {
        this.medical_payAmount = medical_payAmount;
    }

    private  String doctor_id;
    private  String d_name;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private  String user_id;
    private long medical_date;
    private long  past_due_date;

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

    public String getZysx() {
        return zysx;
    }

    public void setZysx(String zysx) {
        this.zysx = zysx;
    }
}
