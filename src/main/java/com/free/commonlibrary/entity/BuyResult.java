/*
 * Holds only an order number string, read through its getter.
 */
package com.free.commonlibrary.entity;

public class BuyResult {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }
}
