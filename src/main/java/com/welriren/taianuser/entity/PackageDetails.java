/*
 * Plain data holder for a package record, mixing text, int, long and double fields, with a getter
 * and setter for every field. There is no declared constructor, so the implicit no-argument one
 * leaves strings null and numbers 0 until the setters run. Nothing in the class checks or converts
 * the values it receives.
 */
package com.welriren.taianuser.entity;

public class PackageDetails {
    private String id;
    private String medical_name;
    private String medical_age;
    private String medical_mobile;
    private String user_id;
    /**
     * medical_date, past_due_date, create_date and medical_pay_time are stored as plain long
     * values. The class does no conversion, so their unit is whatever the caller sets, and each is
     * 0 until set.
     */
    private long medical_date;
    private long past_due_date;
    private String disp_status;
    /**
     * Amounts are stored as double, so arithmetic on them follows binary floating-point rounding;
     * for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double medical_money;
    private long create_date;
    private int sort;
    private String medical_idcard;
    private String medical_pay_state;
    /**
     * is_show is a plain int, and the class attaches no meaning to it beyond the number stored.
     */
    private int is_show;
    private String medical_set_meal;


    private double medical_payAmount;
    private String medical_order_number;
    private String medical_content;
    /**
     * Unlike the other fields, its name begins with a capital letter, yet the accessors are still
     * named getWeiXinPrepayCount and setWeiXinPrepayCount.
     */
    private int WeiXinPrepayCount;
    private double medical_subsidy;
    private long medical_pay_time;

    /**
     * age is a separate field from medical_age. Each has its own getter and setter, and neither is
     * derived from the other.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Declared after its accessors. Field order in a class body has no effect on these methods.
     */
    private String age;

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

    public int getWeiXinPrepayCount() {
        return WeiXinPrepayCount;
    }

    public void setWeiXinPrepayCount(int weiXinPrepayCount) {
        // No this prefix is needed here because the parameter weiXinPrepayCount and the field
        // differ in the case of their first letter.
        WeiXinPrepayCount = weiXinPrepayCount;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMedical_pay_state() {
        return medical_pay_state;
    }

    public void setMedical_pay_state(String medical_pay_state) {
        this.medical_pay_state = medical_pay_state;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getMedical_age() {
        return medical_age;
    }

    public void setMedical_age(String medical_age) {
        this.medical_age = medical_age;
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

    public String getDisp_status() {
        return disp_status;
    }

    public void setDisp_status(String disp_status) {
        this.disp_status = disp_status;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public double getMedical_money() {
        return medical_money;
    }

    public void setMedical_money(double medical_money) {
        this.medical_money = medical_money;
    }
}
