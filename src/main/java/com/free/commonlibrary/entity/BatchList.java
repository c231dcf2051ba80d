package com.free.commonlibrary.entity;

/**
 * A batch of a shop. An empty one (id null) stands for all batches.
 */
public class BatchList {
    private String id;
    private String batchNumber;
    private String beginTime;
    private String expirationDate;

    public String getId() {
        return id;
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
