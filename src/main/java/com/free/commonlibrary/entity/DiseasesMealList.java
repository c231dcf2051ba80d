/*
 * Holds a meal's string id and name with a check flag; every field has a setter, so items can be
 * built or marked locally.
 */
package com.free.commonlibrary.entity;

public class DiseasesMealList {
    private String id;
    private String mealName;
    /**
     * Starts false until setCheck is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
