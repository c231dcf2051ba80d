/*
 * Holds eight counters as Strings: consultationsCount, medicineOrderCount, normal and exception
 * counts for glucose and for pressure, and normalCount and exceptionCount. Each has a plain getter
 * and setter, and no member relates one counter to another. Any total must come from parsing each
 * value: "3" and "4" give 7 as numbers, but "34" when the Strings are concatenated.
 */
package com.free.commonlibrary.entity;

public class ServiceStatistic {
    /**
     * Unset counters read null rather than "0", so parsing code must handle null before
     * converting.
     */
    private String consultationsCount;
    private String medicineOrderCount;
    private String normalGlucoseCount;
    private String exceptionGlucoseCount;
    private String normalPressureCount;
    private String exceptionPressureCount;
    /**
     * normalCount and exceptionCount are stored as given; they are not computed from the glucose
     * and pressure counts.
     */
    private String normalCount;
    private String exceptionCount;

    public String getConsultationsCount() {
        return consultationsCount;
    }

    public void setConsultationsCount(String consultationsCount) {
        this.consultationsCount = consultationsCount;
    }

    public String getMedicineOrderCount() {
        return medicineOrderCount;
    }

    public void setMedicineOrderCount(String medicineOrderCount) {
        this.medicineOrderCount = medicineOrderCount;
    }

    public String getNormalGlucoseCount() {
        return normalGlucoseCount;
    }

    public void setNormalGlucoseCount(String normalGlucoseCount) {
        this.normalGlucoseCount = normalGlucoseCount;
    }

    public String getExceptionCount() {
        return exceptionCount;
    }

    public void setExceptionCount(String exceptionCount) {
        this.exceptionCount = exceptionCount;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }

    public String getExceptionGlucoseCount() {
        return exceptionGlucoseCount;
    }

    public void setExceptionGlucoseCount(String exceptionGlucoseCount) {
        this.exceptionGlucoseCount = exceptionGlucoseCount;
    }

    public String getNormalPressureCount() {
        return normalPressureCount;
    }

    public void setNormalPressureCount(String normalPressureCount) {
        this.normalPressureCount = normalPressureCount;
    }

    public String getExceptionPressureCount() {
        return exceptionPressureCount;
    }

    public void setExceptionPressureCount(String exceptionPressureCount) {
        this.exceptionPressureCount = exceptionPressureCount;
    }
}
