/*
 * Plain mutable holder for one measurement record whose fields are all strings, plus an optional
 * list of child records of the same type. The class parses and validates nothing. Each field
 * starts null and changes only through its setter. The nested list lets one record group others,
 * and the type puts no limit on how deep that nesting goes.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class BloodPressure {

    private String facilityId;
    /**
     * Day and hour are kept as two separate strings, so sorting or filtering by time needs both,
     * and they compare as text unless parsed.
     */
    private String dateDay;
    private String dateHour;
    private String userId;
    private String createTime;
    private String measurementDescribe;
    private String diseaseType;
    /**
     * heart, glucoseValue, pressureMax and pressureMin are strings, so any arithmetic needs
     * parsing by the caller. Plain string comparison misorders them: "120".compareTo("95") is
     * negative because '1' sorts before '9'.
     */
    private String heart;
    private String glucoseValue;
    private String differential;
    private String glucoseUnit;
    private String id;
    private String measurementStatus;
    private String doctorUserId;
    private String pressureMax;
    private String shopId;

    private String pressureMin;
    private String glucoseType;

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getMeasurementStatus() {
        return measurementStatus;
    }

    public void setMeasurementStatus(String measurementStatus) {
        this.measurementStatus = measurementStatus;
    }

    public String getDateHour() {
        return dateHour;
    }

    public void setDateHour(String dateHour) {
        this.dateHour = dateHour;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPressureMax() {
        return pressureMax;
    }

    public void setPressureMax(String pressureMax) {
        this.pressureMax = pressureMax;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getDifferential() {
        return differential;
    }

    public void setDifferential(String differential) {
        this.differential = differential;
    }

    public String getGlucoseUnit() {
        return glucoseUnit;
    }

    public void setGlucoseUnit(String glucoseUnit) {
        this.glucoseUnit = glucoseUnit;
    }

    public String getMeasurementDescribe() {
        return measurementDescribe;
    }

    public void setMeasurementDescribe(String measurementDescribe) {
        this.measurementDescribe = measurementDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPressureMin() {
        return pressureMin;
    }

    public void setPressureMin(String pressureMin) {
        this.pressureMin = pressureMin;
    }


    public String getGlucoseType() {
        return glucoseType;
    }

    public void setGlucoseType(String glucoseType) {
        this.glucoseType = glucoseType;
    }

    public String getGlucoseValue() {
        return glucoseValue;
    }

    public void setGlucoseValue(String glucoseValue) {
        this.glucoseValue = glucoseValue;
    }

    /**
     * Child records of this same type; the field starts null rather than as an empty list, so
     * check it before iterating.
     */
    private List<BloodPressure> measurementDataList;

    /**
     * The accessors expose this field under the property name measurementHourList, so mapping by
     * bean property sees measurementHourList while mapping by field sees measurementDataList.
     */
    public List<BloodPressure> getMeasurementHourList() {
        return measurementDataList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setMeasurementHourList(List<BloodPressure> measurementDataList) {
        this.measurementDataList = measurementDataList;
    }
}
