/*
 * Pairs an id with hospital_name; the getter keeps the field's underscore form.
 */
package com.free.commonlibrary.entity;

public class HospitalEntity {
    private String id;
    private String hospital_name;

    public String getId() {
        return id;
    }

    public String getHospital_name() {
        return hospital_name;
    }
}
