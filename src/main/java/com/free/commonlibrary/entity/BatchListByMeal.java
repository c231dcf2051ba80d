/*
 * Holds one batch as listed for a meal: its id, number, begin time and expiration date, all
 * read-only strings.
 */
package com.free.commonlibrary.entity;

public class BatchListByMeal {
    private String batchId;
    private String batchNumber;
    private String beginTime;
    private String expirationDate;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
