/*
 * Reply with code and message strings around a list of MeasureTemperature entries. The list may be
 * null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class MeasureTemperatureEntity {
    private String code;
    private List<MeasureTemperature> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<MeasureTemperature> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
