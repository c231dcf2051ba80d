/*
 * Pairs a code and a message with a shop name, a shop QR code string and a list of
 * CompanyPeopleList items, all through plain getters and setters. code is a String, so any status
 * check must compare text with equals. getData returns the stored list itself, or null if it was
 * never set.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class CompanyPeopleListEntity {

    private String code;
    private String shopQRCode;
    private String shopName;
    private String message;
    /**
     * The caller shares this list with the object; adding to or removing from the returned list
     * changes what later getData calls return.
     */
    private List<CompanyPeopleList> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShopQRCode() {
        return shopQRCode;
    }

    public void setShopQRCode(String shopQRCode) {
        this.shopQRCode = shopQRCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CompanyPeopleList> getData() {
        return data;
    }

    public void setData(List<CompanyPeopleList> data) {
        this.data = data;
    }
}
