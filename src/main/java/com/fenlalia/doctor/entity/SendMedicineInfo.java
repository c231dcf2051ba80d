/*
 * Mutable bean for one drug line of a prescription. Every field is a String with a plain getter
 * and setter, the count included, so numeric checks fall to callers. getName returns the same
 * field as getMedicine_name, matching the accessor name on DrugInventoryEntity. Serializable lets
 * a whole instance travel in an Intent extra or Bundle, and any added field must also be
 * serializable to keep that working.
 */
package com.fenlalia.doctor.entity;

import java.io.Serializable;

/**
 * 开方时填写的一种药品：名称、用法、用量、数量，以及库存查询用的规格、厂家、编码、单位
 */
public class SendMedicineInfo implements Serializable {
    private String id;
    private String medicine_name;
    private String medical_use;
    private String dosage;
    private String medicine_count;
    /**
     * gg, cj, code and dw mirror the same-named fields of DrugInventoryEntity.
     */
    private String gg;
    private String cj;
    private String code;
    private String dw;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    /**
     * 药品名称，同 getMedicine_name
     */
    public String getName() {
        return medicine_name;
    }

    public String getMedical_use() {
        return medical_use;
    }

    public void setMedical_use(String medical_use) {
        this.medical_use = medical_use;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getMedicine_count() {
        return medicine_count;
    }

    public void setMedicine_count(String medicine_count) {
        this.medicine_count = medicine_count;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }
}
