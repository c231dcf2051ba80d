package com.qualafen.greencube.entity;

import java.util.List;

/**
 * Describes one user, with id, name, phone, picture, messaging id and shop ids, plus a list of
 * UserDiseases, all read and written through plain getters and setters.
 */
public class MeasureExceptionUserList {
    /**
     * The setter stores the given list reference and the getter returns that same list, so callers
     * share one mutable list; it is null until set.
     */
    private List<UserDiseases> patientDiseaseList;
    private String phone;
    private String id;//用户id
    private String huanXin;//环信
    private String userName;//用户姓名
    private String userPicture;//用户头像
    /**
     * A single String under a plural name; nothing here splits it, so any separator handling is
     * left to the caller.
     */
    private String shopIds;

    public List<UserDiseases> getPatientDiseaseList() {
        return patientDiseaseList;
    }

    public void setPatientDiseaseList(List<UserDiseases> patientDiseaseList) {
        this.patientDiseaseList = patientDiseaseList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHuanXin() {
        return huanXin;
    }

    public void setHuanXin(String huanXin) {
        this.huanXin = huanXin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
