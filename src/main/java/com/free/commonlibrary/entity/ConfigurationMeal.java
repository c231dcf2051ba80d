/*
 * Holds four counts as Strings: baseCount, askCount, gaoxueCount and tangniaoCount, each with a
 * getter and setter. Because they are text, a total needs each one parsed; "2" and "3" give 5 as
 * numbers but "23" when concatenated. An unset count reads null, not "0".
 */
package com.free.commonlibrary.entity;

public class ConfigurationMeal {
   private String baseCount;
   private String askCount;
   private String gaoxueCount;

    public String getBaseCount() {
        return baseCount;
    }

    public void setBaseCount(String baseCount) {
        this.baseCount = baseCount;
    }

    public String getAskCount() {
        return askCount;
    }

    public void setAskCount(String askCount) {
        this.askCount = askCount;
    }

    public String getGaoxueCount() {
        return gaoxueCount;
    }

    public void setGaoxueCount(String gaoxueCount) {
        this.gaoxueCount = gaoxueCount;
    }

    public String getTangniaoCount() {
        return tangniaoCount;
    }

    public void setTangniaoCount(String tangniaoCount) {
        this.tangniaoCount = tangniaoCount;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private String tangniaoCount;
}
