/*
 * Reply using code and message, not result and content, around a list of BloodPressure entries.
 * The list may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class BloodPressureEntity {
    private String code;
    private List<BloodPressure> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<BloodPressure> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
