package com.qualafen.greencube.entity;

/**
 * Holds four statistic counts as String fields with plain getters and setters; nothing is computed
 * here, and each is null until set.
 */
public class ProvinceMealApplyCountStatistics {
    /**
     * Comparing two of these counts needs parsing: as Strings "9" sorts after "10", while
     * Integer.parseInt orders them 9 then 10.
     */
    private String diseaseSystemCount;//疾病数
    private String baseSystemCount;//套餐数
    private String glucoseCount;//血糖监测数
    private String pressureCount;//血压监测数

    public String getPressureCount() {
        return pressureCount;
    }

    public void setPressureCount(String pressureCount) {
        this.pressureCount = pressureCount;
    }

    public String getGlucoseCount() {
        return glucoseCount;
    }

    public void setGlucoseCount(String glucoseCount) {
        this.glucoseCount = glucoseCount;
    }

    public String getBaseSystemCount() {
        return baseSystemCount;
    }

    public void setBaseSystemCount(String baseSystemCount) {
        this.baseSystemCount = baseSystemCount;
    }

    public String getDiseaseSystemCount() {
        return diseaseSystemCount;
    }

    public void setDiseaseSystemCount(String diseaseSystemCount) {
        this.diseaseSystemCount = diseaseSystemCount;
    }
}
