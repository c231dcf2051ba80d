/*
 * Describes one medicine order: its id, creation time, the sending and receiving users, a contact
 * phone, an equity amount, a delivery address and the list of drug lines. All scalars, including
 * the time and the amount, are strings. No parsing or formatting happens here, and the details
 * list is stored and returned as given.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class OrderDetail {
    private String medicineOrderId;
    private String createTime;
    private String sendUserName;
    private String receiveUserName;
    private String phone;
    private String equity;
    private String address;
    /**
     * Holds the order's drug lines. It is null until set, so callers that iterate it need a null
     * check.
     */
    private List<DrugDetail> details;

    public String getMedicineOrderId() {
        return medicineOrderId;
    }

    public void setMedicineOrderId(String medicineOrderId) {
        this.medicineOrderId = medicineOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<DrugDetail> getDetails() {
        return details;
    }

    public void setDetails(List<DrugDetail> details) {
        this.details = details;
    }
}
