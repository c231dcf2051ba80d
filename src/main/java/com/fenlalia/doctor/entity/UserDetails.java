/*
 * Read-only bean of four strings filled in by parsing. There are no setters, so code here cannot
 * change them afterwards.
 */
package com.fenlalia.doctor.entity;

/**
 * 用户详情
 */
public class UserDetails {
    private String userName;
    private String idCard;
    private String shopId;
    private String shopType;

    public String getUserName() {
        return userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopType() {
        return shopType;
    }
}
