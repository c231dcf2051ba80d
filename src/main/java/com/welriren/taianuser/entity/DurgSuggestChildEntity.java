/*
 * Serializable holder for one suggested medicine line: its name, dose, usage, new price and a
 * count. Every field is a String, and the class reads and writes them only through plain getters
 * and setters.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go where Java serialization is required, and because
 * every field is a String they serialize without extra work.
 */
public class DurgSuggestChildEntity implements Serializable {
    private String medical_dose;
    private String medical_use;
    private String medicine_name;
    /**
     * The price is kept as text, not a number, so callers must parse it before any arithmetic, and
     * nothing here parses or checks it.
     */
    private String medicine_newPrice;
    private String num;//剂数或天数

    public String getMedical_dose() {
        return medical_dose;
    }

    public void setMedical_dose(String medical_dose) {
        this.medical_dose = medical_dose;
    }

    public String getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(String medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMedical_use() {
        return medical_use;
    }

    public void setMedical_use(String medical_use) {
        this.medical_use = medical_use;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }
}
