/*
 * Holds one user entry in a list of abnormal measurements: name, picture, the huanXin value, id,
 * measurement status, phone, shopIds and a list of UserDiseases. Several accessors are named
 * differently from their fields. Code and bean tools therefore see userHX, userId and userDiseases
 * instead of huanXin, id and patientDiseaseList.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class UnusualMeasureUserList {

	/** 用户名 */
    private String userName;
    /** 头像 */
    private String userPicture;
    /** 环信ID */
    private String huanXin;
    /** 用户ID */
    private String id;
    /** 测量状态 */
    private String measurementStatus;
    /** 疾病 */
	private List<UserDiseases> patientDiseaseList;
    /**
     * shopIds is a single String, not a list, and nothing here splits or checks it.
     */
    private String shopIds;
    /** 手机号 */
    private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

    public String getUserHX() {
        return huanXin;
    }

    public void setUserHX(String userHX) {
        this.huanXin = userHX;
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

    public String getMeasurementStatus() {
        return measurementStatus;
    }

    public void setMeasurementStatus(String measurementStatus) {
        this.measurementStatus = measurementStatus;
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object. It
     * stays null until setUserDiseases is called.
     */
    public List<UserDiseases> getUserDiseases() {
        return patientDiseaseList;
    }

    public void setUserDiseases(List<UserDiseases> userDiseases) {
        this.patientDiseaseList = userDiseases;
    }

    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopId) {
        this.shopIds = shopId;
    }
}
