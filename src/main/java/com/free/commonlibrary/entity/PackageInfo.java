/*
 * Carries one meal package as camel-case String fields plus an int sort, each with a plain getter
 * and setter. It is Serializable, so it can pass through Java serialization. Its fields parallel
 * the snake-case fields of ComboEntity, for example mealDj for meal_dj and kqDCount for
 * kq_d_count. Nothing here converts between the two classes, so copying one into the other means
 * assigning field by field. The package's identifier is held in mealId rather than a field named
 * id.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class PackageInfo implements Serializable {
    private String mealFwf;
    /**
     * The only numeric field, and it defaults to 0, so every package never given a value shares 0.
     * Compared as ints, 3 comes before 10, which String fields compared as text would not give.
     */
    private int sort;
    private String createDate;
    /**
     * The capital D is part of the name, so the accessors are getKqDCount and setKqDCount.
     */
    private String kqDCount;
    private String mealContent;
    private String mealDj;
    private String mealId;
    private String mealUnit;
    private String mealMs;
    private String mealName;
    private String mealNumber;
    /**
     * Stored as text, so comparing "9.5" and "10" as Strings puts "10" first; parse both before
     * comparing prices.
     */
    private String mealPrice;
    private String pharmacyName;
    private String validity;
    /**
     * Defaults to null; no member links it to pharmacyName.
     */
    private String shopId;

    public String getMealContent() {
        return mealContent;
    }

    public void setMealContent(String mealContent) {
        this.mealContent = mealContent;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMealUnit() {
        return mealUnit;
    }

    public void setMealUnit(String mealUnit) {
        this.mealUnit = mealUnit;
    }

    public String getMealDj() {
        return mealDj;
    }

    public void setMealDj(String mealDj) {
        this.mealDj = mealDj;
    }

    public String getMealMs() {
        return mealMs;
    }

    public void setMealMs(String mealMs) {
        this.mealMs = mealMs;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(String mealPrice) {
        this.mealPrice = mealPrice;
    }

    public String getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(String mealNumber) {
        this.mealNumber = mealNumber;
    }

    public String getKqDCount() {
        return kqDCount;
    }

    public void setKqDCount(String kqDCount) {
        this.kqDCount = kqDCount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMealFwf() {
        return mealFwf;
    }

    public void setMealFwf(String mealFwf) {
        this.mealFwf = mealFwf;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
