/*
 * Holds one glucose reading: its value, unit, uric-acid value, temperature, sample type and
 * creation time. AccountManager stores these readings as JSON through Gson and treats two readings
 * as duplicates when their value and time are equal.
 */
package com.dortano.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 血糖数据
 */
public class BloodSugarData implements Serializable {
    /**
     * Null when unset; AccountManager.contains then never counts the record as already saved.
     */
    private Date creatTime;
    /**
     * Compared with float == when checking duplicates, so the stored value must match exactly.
     */
    private float bloodSugarValue;
    private float uaValue;
    private int unit;
    private float temperature;
    private String isHistory;
    private int sampleType;
    /**
     * Has no setter, so it stays 0 unless Gson fills it from stored JSON.
     */
    private int dataNum;

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public float getBloodSugarValue() {
        return bloodSugarValue;
    }

    public void setBloodSugarValue(float bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public void setUaValue(float uaValue) {
        this.uaValue = uaValue;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }

    public int getDataNum() {
        return dataNum;
    }
}
