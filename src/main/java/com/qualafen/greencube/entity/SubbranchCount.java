/*
 * Pairs a shop name with its branch count. The count is a String, so arithmetic or sorting on it
 * needs parsing first.
 */
package com.qualafen.greencube.entity;

public class SubbranchCount {
    private String shopName;
    private String shopCount;//分店数

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopCount() {
        return shopCount;
    }

    public void setShopCount(String shopCount) {
        this.shopCount = shopCount;
    }
}
