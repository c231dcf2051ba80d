/*
 * Stores one line item: a name, a use text, an int count, an old and a new double price, and the
 * order number it belongs to, each behind a plain accessor. Being Serializable lets a DrugPay
 * holding these in mapList be serialized; without it, writing that DrugPay would throw
 * NotSerializableException.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * 获取购药列表 处方详细的信息
 */

public class DrugPayDetail implements Serializable {
    private String id;
    private String medical_use;
    /**
     * The int and double fields read 0 until set, and no line total is stored or computed here, so
     * a caller multiplies count by price itself.
     */
    private int medicine_count;
    private String medicine_name;
    private double medicine_newPrice;
    private double medicine_oldPrice;
    private String medicine_orderNum;// 订单ID

    public double getMedicine_newPrice() {
        return medicine_newPrice;
    }

    public void setMedicine_newPrice(double medicine_newPrice) {
        this.medicine_newPrice = medicine_newPrice;
    }

    public String getMedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setMedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public String getMedical_use() {
        return medical_use;
    }

    public void setMedical_use(String medical_use) {
        this.medical_use = medical_use;
    }

    public double getMedicine_oldPrice() {
        return medicine_oldPrice;
    }

    public void setMedicine_oldPrice(double medicine_oldPrice) {
        this.medicine_oldPrice = medicine_oldPrice;
    }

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

    public int getMedicine_count() {
        return medicine_count;
    }

    public void setMedicine_count(int medicine_count) {
        this.medicine_count = medicine_count;
    }
}
