/*
 * Response envelope using code and message keys around a list of UserConsumption records, unlike
 * the result and content envelopes beside it.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class UserConsumptionEntity {
    private String code;
    private List<UserConsumption> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<UserConsumption> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
