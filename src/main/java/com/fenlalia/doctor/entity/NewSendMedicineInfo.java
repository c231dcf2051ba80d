/*
 * Holds one line of a medicine list as five Strings (name, gg, price, count and usage), with plain
 * accessors and no checks, so every field is null until set.
 */
package com.fenlalia.doctor.entity;

/**
 * <p>
 * className:新规药品信息实体类
 * </p>
 */
public class NewSendMedicineInfo {


    private String name; // 名字
    private String gg;// 规格
    /**
     * Price and count are both text, so a line total needs both parsed first, e.g. "12.5" and "2"
     * give 25.0.
     */
    private String price; // 价格
    private String medicine_count; // 数量
    private String medical_use; // 用法用量

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getMedicine_count() {
        return medicine_count;
    }

    public void setMedicine_count(String medicine_count) {
        this.medicine_count = medicine_count;
    }

    public String getMedical_use() {
        return medical_use;
    }

    public void setMedical_use(String medical_use) {
        this.medical_use = medical_use;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
