/*
 * Holds one record keyed by id and medical_order_number: the set meal and content, name and mobile
 * fields, money amounts, payment state and time, and the nested hospital service and meal beans.
 * Each field has a plain getter and setter, with no checks and no derived values. Primitive fields
 * default to zero and reference fields to null until set.
 */
package com.welriren.taianuser.entity;

public class TaiAnMaList  {

    private String id;
    /**
     * disp_id, create_time, medical_dateString, medical_idcard and medical_age are typed Object,
     * so they accept any value and must be type-checked before a cast.
     */
    private Object disp_id;
    private String user_id;
    private Object create_time;
    private String medical_order_number;
    private String medical_set_meal;
    private String medical_content;
    /**
     * medical_date is a long with a separate medical_dateString; this class never keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    private long medical_date;
    private Object medical_dateString;
    private String medical_name;
    private Object medical_idcard;
    private Object medical_age;
    private String medical_mobile;
    /**
     * medical_money is an int, while medical_subsidy and medical_payAmount are doubles. No
     * arithmetic links them here, so any total must be computed by the caller.
     */
    private int medical_money;
    private double medical_subsidy;
    /**
     * medical_pay_time, medical_pay_timeString, medical_pay_state and medical_pay_stateString are
     * four independent fields; updating a raw value does not refresh its String form.
     */
    private long medical_pay_time;
    private String medical_pay_timeString;
    private String medical_pay_state;
    private String medical_pay_stateString;
    /**
     * is_show and sort are ints here but Strings in TahospitalServiceBean.
     */
    private int is_show;
    private int sort;
    private String meal_id;
    private double medical_payAmount;
    private String hospital_id;
    private String remark;
    /**
     * Nested beans start null; callers reading through them must check for null first.
     */
    private TahospitalServiceBean tahospitalService;
    private TaianUserMedicalMealBean taianUserMedicalMeal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getDisp_id() {
        return disp_id;
    }

    public void setDisp_id(Object disp_id) {
        this.disp_id = disp_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Object getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Object create_time) {
        this.create_time = create_time;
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

    public String getMedical_content() {
        return medical_content;
    }

    public void setMedical_content(String medical_content) {
        this.medical_content = medical_content;
    }

    public long getMedical_date() {
        return medical_date;
    }

    public void setMedical_date(long medical_date) {
        this.medical_date = medical_date;
    }

    /**
     * Returns Object, unlike getMedical_pay_timeString, which returns String.
     */
    public Object getMedical_dateString() {
        return medical_dateString;
    }

    public void setMedical_dateString(Object medical_dateString) {
        this.medical_dateString = medical_dateString;
    }

    public String getMedical_name() {
        return medical_name;
    }

    public void setMedical_name(String medical_name) {
        this.medical_name = medical_name;
    }

    public Object getMedical_idcard() {
        return medical_idcard;
    }

    public void setMedical_idcard(Object medical_idcard) {
        this.medical_idcard = medical_idcard;
    }

    public Object getMedical_age() {
        return medical_age;
    }

    public void setMedical_age(Object medical_age) {
        this.medical_age = medical_age;
    }

    public String getMedical_mobile() {
        return medical_mobile;
    }

    public void setMedical_mobile(String medical_mobile) {
        this.medical_mobile = medical_mobile;
    }

    /**
     * Returns the int as stored; this field cannot hold a fractional amount.
     */
    public int getMedical_money() {
        return medical_money;
    }

    public void setMedical_money(int medical_money) {
        this.medical_money = medical_money;
    }

    public double getMedical_subsidy() {
        return medical_subsidy;
    }

    /**
     * Stored as a double, so values such as 0.1 are held as approximate binary fractions.
     */
    public void setMedical_subsidy(double medical_subsidy) {
        this.medical_subsidy = medical_subsidy;
    }

    public long getMedical_pay_time() {
        return medical_pay_time;
    }

    public void setMedical_pay_time(long medical_pay_time) {
        this.medical_pay_time = medical_pay_time;
    }

    public String getMedical_pay_timeString() {
        return medical_pay_timeString;
    }

    public void setMedical_pay_timeString(String medical_pay_timeString) {
        this.medical_pay_timeString = medical_pay_timeString;
    }

    public String getMedical_pay_state() {
        return medical_pay_state;
    }

    public void setMedical_pay_state(String medical_pay_state) {
        this.medical_pay_state = medical_pay_state;
    }

    public String getMedical_pay_stateString() {
        return medical_pay_stateString;
    }

    public void setMedical_pay_stateString(String medical_pay_stateString) {
        this.medical_pay_stateString = medical_pay_stateString;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMeal_id() {
        return meal_id;
    }

    public void setMeal_id(String meal_id) {
        this.meal_id = meal_id;
    }

    public double getMedical_payAmount() {
        return medical_payAmount;
    }

    public void setMedical_payAmount(double medical_payAmount) {
        this.medical_payAmount = medical_payAmount;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the same instance that was set, so changes made through it show up in this record.
     */
    public TahospitalServiceBean getTahospitalService() {
        return tahospitalService;
    }

    public void setTahospitalService(TahospitalServiceBean tahospitalService) {
        this.tahospitalService = tahospitalService;
    }

    /**
     * Returns null until setTaianUserMedicalMeal is called.
     */
    public TaianUserMedicalMealBean getTaianUserMedicalMeal() {
        return taianUserMedicalMeal;
    }

    public void setTaianUserMedicalMeal(TaianUserMedicalMealBean taianUserMedicalMeal) {
        this.taianUserMedicalMeal = taianUserMedicalMeal;
    }
}
