/*
 * One glucose reading whose type refers to itself through measurementHourList, so a single object
 * can carry a list of nested readings of the same type. Every value, including the reading, is
 * kept as a string.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 血糖记录，按天分组
 */
public class BloodGlucose {
    private String dateDay;
    private String dateHour;
    private String glucoseType;
    /**
     * The value is a string, so it must be parsed before any numeric comparison or charting.
     */
    private String glucoseValue;
    private String measurementDescribe;
    private String measurementStatus;
    /**
     * There is no default list, so this stays null unless it is set.
     */
    private List<BloodGlucose> measurementHourList;

    public String getDateDay() {
        return dateDay;
    }

    public String getDateHour() {
        return dateHour;
    }

    public String getGlucoseType() {
        return glucoseType;
    }

    public String getGlucoseValue() {
        return glucoseValue;
    }

    public String getMeasurementDescribe() {
        return measurementDescribe;
    }

    public String getMeasurementStatus() {
        return measurementStatus;
    }

    public List<BloodGlucose> getMeasurementHourList() {
        return measurementHourList;
    }
}
