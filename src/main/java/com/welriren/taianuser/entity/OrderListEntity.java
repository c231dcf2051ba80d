/*
 * Reply wrapping a single OrderList as data, with no status fields.
 */
package com.welriren.taianuser.entity;

public class OrderListEntity {
    private OrderList data;

    public OrderList getData() {
        return data;
    }
}
