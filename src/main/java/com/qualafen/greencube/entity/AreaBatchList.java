/*
 * Batch record holding an id, a batch number, and a start date and an expiry date.
 */
package com.qualafen.greencube.entity;

public class AreaBatchList {
    private String id;
    private String BATCH_NUMBER;//批号
    /**
     * Both dates are plain strings, so this class enforces no format and no order between start
     * and expiry.
     */
    private String beginTime;//起始
    private String expirationDate;//到期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBATCH_NUMBER() {
        return BATCH_NUMBER;
    }

    public void setBATCH_NUMBER(String BATCH_NUMBER) {
        this.BATCH_NUMBER = BATCH_NUMBER;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
