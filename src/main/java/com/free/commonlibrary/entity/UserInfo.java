/*
 * Holds the user's identity, token, contact, shop, role and chat account fields, plus the list of
 * signed doctors. Only the picture, phone, password, shopId, shopName and roleName have setters,
 * so those can change after the object is built; id, token, userType, userName, shopIds, huanXin,
 * easemob_username, haveFatherShop, perfectInfo and doctorList can only be read.
 */
package com.free.commonlibrary.entity;

import java.util.List;

/**
 * The logged-in user, as the login answers it; LoginApi keeps it in the preferences.
 */
public class UserInfo {
    private String id;
    private String token;
    private String userType;
    private String userName;
    private String userPicture;
    private String phone;
    private String password;
    /**
     * shopId is one string with a setter; shopIds is a separate read-only string beside it.
     */
    private String shopId;
    private String shopIds;
    private String shopName;
    private String roleName;
    private String huanXin;
    private String easemob_username;
    /**
     * haveFatherShop and perfectInfo are strings, not booleans, so tests on them compare text.
     */
    private String haveFatherShop;
    private String perfectInfo;
    /**
     * A list of QyDoctorList entries, null unless filled; its items' lastMsg can still be set.
     */
    private List<QyDoctorList> doctorList;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopIds() {
        return shopIds;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getHuanXin() {
        return huanXin;
    }

    public String getEasemob_username() {
        return easemob_username;
    }

    public String getHaveFatherShop() {
        return haveFatherShop;
    }

    public String getPerfectInfo() {
        return perfectInfo;
    }

    public List<QyDoctorList> getDoctorList() {
        return doctorList;
    }
}
