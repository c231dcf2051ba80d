/*
 * Reply with code and message strings around a list of glucose entries. The list has no default
 * and stays null unless set.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class BloodGlucoseEntity {
    private String code;
    private List<BloodGlucose> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<BloodGlucose> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
