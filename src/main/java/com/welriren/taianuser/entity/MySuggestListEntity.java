/*
 * Holds one list row with an order number, a creation date, an order state and a real name. Each
 * is a String with a getter and setter and is null until set.
 */
package com.welriren.taianuser.entity;

public class MySuggestListEntity {
    private String medicine_orderNum;

    public String getMedicine_orderNum() {
        return medicine_orderNum;
    }

    public void setMedicine_orderNum(String medicine_orderNum) {
        this.medicine_orderNum = medicine_orderNum;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * create_date is a String here, unlike the long create_date in the order entities, so it is
     * handled as text.
     */
    private String create_date;
    private String orderState;
    private String realname;
}
