/*
 * One row of an order list: the order id, the sender name and the creation time, all stored as
 * plain strings with accessors.
 */
package com.qualafen.greencube.entity;

public class OrderList {
    private String id;//订单ID
    private String sendUserName;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
