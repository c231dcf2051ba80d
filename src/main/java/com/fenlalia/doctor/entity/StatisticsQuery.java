/*
 * Carries one set of statistics as String fields, each with a plain getter and setter that store
 * or return the reference unchanged. No field is computed from another: the all, measure, untested
 * and exception counts for temperature, pressure and glucose sit side by side, and any relation
 * among them is left to the code that fills or reads the object. A new instance has every field
 * null.
 */
package com.fenlalia.doctor.entity;

/**
 * 用户统计
 */
public class StatisticsQuery {
    private String id;
    private String userId;//医生id
    private String userAllCount;//统计用户
    /**
     * Temperature, pressure and glucose each have four parallel fields (All, Measure, Untested,
     * Exception), and the class does not check that measure plus untested equals all, so "10", "7"
     * and "3" are just three unrelated strings here.
     */
    private String temperatureAllCount;
    private String pressureAllCount;
    private String glucoseAllCount;
    private String temperatureMeasureCount;
    private String pressureMeasureCount;
    private String glucoseMeasureCount;
    private String temperatureUntestedCount;
    private String pressureUntestedCount;
    private String glucoseUntestedCount;
    /**
     * The exception counts are text like the rest and must be parsed before comparison, since
     * String ordering puts "9" after "10".
     */
    private String temperatureExceptionCount;
    private String pressureExceptionCount;
    private String glucoseExceptionCount;

    private String inquiryCount;//问诊统计
    private String orderCount;//购药统计
    private String createDate;//统计时间


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAllCount() {
        return userAllCount;
    }

    /**
     * Any text is accepted, including non-numeric values; nothing is parsed until a caller does
     * so.
     */
    public void setUserAllCount(String userAllCount) {
        this.userAllCount = userAllCount;
    }

    public String getTemperatureAllCount() {
        return temperatureAllCount;
    }

    public void setTemperatureAllCount(String temperatureAllCount) {
        this.temperatureAllCount = temperatureAllCount;
    }

    public String getPressureAllCount() {
        return pressureAllCount;
    }

    public void setPressureAllCount(String pressureAllCount) {
        this.pressureAllCount = pressureAllCount;
    }

    public String getGlucoseAllCount() {
        return glucoseAllCount;
    }

    public void setGlucoseAllCount(String glucoseAllCount) {
        this.glucoseAllCount = glucoseAllCount;
    }

    public String getTemperatureMeasureCount() {
        return temperatureMeasureCount;
    }

    public void setTemperatureMeasureCount(String temperatureMeasureCount) {
        this.temperatureMeasureCount = temperatureMeasureCount;
    }

    public String getPressureMeasureCount() {
        return pressureMeasureCount;
    }

    public void setPressureMeasureCount(String pressureMeasureCount) {
        this.pressureMeasureCount = pressureMeasureCount;
    }

    public String getGlucoseMeasureCount() {
        return glucoseMeasureCount;
    }

    public void setGlucoseMeasureCount(String glucoseMeasureCount) {
        this.glucoseMeasureCount = glucoseMeasureCount;
    }

    public String getTemperatureUntestedCount() {
        return temperatureUntestedCount;
    }

    public void setTemperatureUntestedCount(String temperatureUntestedCount) {
        this.temperatureUntestedCount = temperatureUntestedCount;
    }

    public String getPressureUntestedCount() {
        return pressureUntestedCount;
    }

    public void setPressureUntestedCount(String pressureUntestedCount) {
        this.pressureUntestedCount = pressureUntestedCount;
    }

    public String getGlucoseUntestedCount() {
        return glucoseUntestedCount;
    }

    public void setGlucoseUntestedCount(String glucoseUntestedCount) {
        this.glucoseUntestedCount = glucoseUntestedCount;
    }

    public String getTemperatureExceptionCount() {
        return temperatureExceptionCount;
    }

    public void setTemperatureExceptionCount(String temperatureExceptionCount) {
        this.temperatureExceptionCount = temperatureExceptionCount;
    }

    public String getPressureExceptionCount() {
        return pressureExceptionCount;
    }

    public void setPressureExceptionCount(String pressureExceptionCount) {
        this.pressureExceptionCount = pressureExceptionCount;
    }

    public String getGlucoseExceptionCount() {
        return glucoseExceptionCount;
    }

    public void setGlucoseExceptionCount(String glucoseExceptionCount) {
        this.glucoseExceptionCount = glucoseExceptionCount;
    }

    public String getInquiryCount() {
        return inquiryCount;
    }

    /**
     * Stored as given; like every count here it is a String, so adding it to orderCount needs
     * parsing first.
     */
    public void setInquiryCount(String inquiryCount) {
        this.inquiryCount = inquiryCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * No date format is parsed or enforced, so comparing two values with String.compareTo orders
     * them by characters, not by time.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
