/*
 * Holds a signed doctor's id, huanXin, name, picture and shop name as read-only strings, plus
 * lastMsg.
 */
package com.free.commonlibrary.entity;

/**
 * A doctor the customer signed with; lastMsg is filled from the local chat history.
 */
public class QyDoctorList {
    private String id;
    private String huanXin;
    private String userName;
    private String userPicture;
    private String shopName;
    /**
     * The only field with a setter; it stays null until setLastMsg is called on this object.
     */
    private String lastMsg;

    public String getId() {
        return id;
    }

    public String getHuanXin() {
        return huanXin;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }
}
