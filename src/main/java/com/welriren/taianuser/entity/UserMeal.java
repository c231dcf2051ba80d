/*
 * Holds three Strings, createTime, mealName and expirationDate, through plain getters and setters.
 * Dates stay unparsed text, so any comparison or formatting is left to callers.
 */
package com.welriren.taianuser.entity;

public class UserMeal {

    private String createTime;
    private String mealName;
    private String expirationDate;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
