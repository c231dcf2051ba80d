/*
 * One consumption record storing creation time, type, direction type and sum, all as strings, so
 * callers must parse the sum themselves before doing any arithmetic.
 */
package com.welriren.taianuser.entity;

/**
 * 消费明细
 */
public class UserConsumption {
    private String createTime;
    private String consumptionType;
    private String directionType;
    private String consumptionSum;

    public String getCreateTime() {
        return createTime;
    }

    public String getConsumptionType() {
        return consumptionType;
    }

    public String getDirectionType() {
        return directionType;
    }

    public String getConsumptionSum() {
        return consumptionSum;
    }
}
