/*
 * Holds one medicine line of an order as plain fields with getter and setter pairs, with no logic
 * beyond storing values. Prices are doubles and the count is an int, so they read as zero until
 * set, while every String field starts null. The getMedicine_pack pair and the getMedicine_dw pair
 * both read and write the same medicine_dw field.
 */
package com.welriren.taianuser.entity;

public class MedicineOrderDetailsList {
    private String id;
    private long create_date;
    private String medicine_orderNum;
    private String pharmacy_id;
    private String medicine_id;
    /**
     * Old and new prices are binary doubles, so arithmetic on them can pick up tiny errors. For
     * example, 0.1 + 0.2 gives 0.30000000000000004, so round before showing or comparing amounts.
     */
    private double medicine_oldPrice;
    private double medicine_newPrice;
    private int medicine_count;
    private String medical_use;
    private String medical_dose;
    private String medical_after_meal;
    private String medical_remark;
    private String medicine_name;
    private String medicine_unit;
    /**
     * medicine_dw is reached through two accessor pairs, getMedicine_dw/setMedicine_dw and
     * getMedicine_pack/setMedicine_pack. A write through either pair is seen by both getters.
     */
    private String medicine_dw;

    public String getMedicine_dw() {
        return medicine_dw;
    }

    public void setMedicine_dw(String medicine_dw) {
        this.medicine_dw = medicine_dw;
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

    /**
     * The lowercase letter after get and set here, and on the price and count accessors below,
     * differs from the other accessors. Any code that binds accessors by name must match this
     * exact spelling.
     */
    public String getmedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setmedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public String getPharmacy_id() {
        return pharmacy_id;
    }

    public void setPharmacy_id(String pharmacy_id) {
        this.pharmacy_id = pharmacy_id;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public double getmedicine_oldPrice() {
        return medicine_oldPrice;
    }

    public void setmedicine_oldPrice(double medicine_oldPrice) {
        this.medicine_oldPrice = medicine_oldPrice;
    }

    public double getmedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setmedicine_newPrice(double medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public int getmedicine_count() {
        return medicine_count;
    }

    public void setmedicine_count(int medicine_count) {
        this.medicine_count = medicine_count;
    }

    public String getMedical_use() {
        return medical_use;
    }

    public void setMedical_use(String medical_use) {
        this.medical_use = medical_use;
    }

    public String getMedical_dose() {
        return medical_dose;
    }

    public void setMedical_dose(String medical_dose) {
        this.medical_dose = medical_dose;
    }

    public String getMedical_after_meal() {
        return medical_after_meal;
    }

    public void setMedical_after_meal(String medical_after_meal) {
        this.medical_after_meal = medical_after_meal;
    }

    public String getMedical_remark() {
        return medical_remark;
    }

    public void setMedical_remark(String medical_remark) {
        this.medical_remark = medical_remark;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getMedicine_unit() {
        return medicine_unit;
    }

    public void setMedicine_unit(String medicine_unit) {
        this.medicine_unit = medicine_unit;
    }

    /**
     * Returns medicine_dw, the same value getMedicine_dw returns; no separate field backs this
     * getter.
     */
    public String getMedicine_pack() {
        return medicine_dw;
    }

    /**
     * Overwrites medicine_dw, so it replaces whatever setMedicine_dw stored earlier, and the
     * reverse also holds.
     */
    public void setMedicine_pack(String medicine_dw) {
        this.medicine_dw = medicine_dw;
    }
}
