/*
 * Wraps a reply with a code and a message; data is a single ServiceStatistic object.
 */
package com.free.commonlibrary.entity;

public class ServiceStatisticEntity {
    private String code;
    private String message;
    private ServiceStatistic data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ServiceStatistic getData() {
        return data;
    }
}
