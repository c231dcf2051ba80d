/*
 * Holds one medicine entry as Strings plus an int count, all with plain getters and setters, and
 * is Serializable. The Strings are medicine_name, medicine_gg, medical_use, medical_dose and
 * useAndDose, and the count is medicine_count. useAndDose is its own field and is not built from
 * medical_use and medical_dose, so the caller must keep them consistent.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class SuggestInfo implements Serializable {

    private String medicine_gg;
    private String medical_use;
    private String medicine_name;
    private String useAndDose;
    /**
     * A primitive int, so an unset count reads 0 rather than null; a stored 0 and a missing value
     * look the same.
     */
    private int medicine_count;
    private String medical_dose;

    public String getMedicine_gg() {
        return medicine_gg;
    }

    public void setMedicine_gg(String medicine_gg) {
        this.medicine_gg = medicine_gg;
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

    public String getUseAndDose() {
        return useAndDose;
    }

    public void setUseAndDose(String useAndDose) {
        this.useAndDose = useAndDose;
    }

    public int getMedicine_count() {
        return medicine_count;
    }

    public void setMedicine_count(int medicine_count) {
        this.medicine_count = medicine_count;
    }

    public String getMedical_dose() {
        return medical_dose;
    }

    public void setMedical_dose(String medical_dose) {
        this.medical_dose = medical_dose;
    }
}
