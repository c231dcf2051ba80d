/*
 * Holds a single meal cost value, kept as a string rather than a number.
 */
package com.welriren.taianuser.entity;

public class TaianUserMedicalMealBean {
    private String meal_cost;

    public String getMeal_cost() {
        return meal_cost;
    }
}
