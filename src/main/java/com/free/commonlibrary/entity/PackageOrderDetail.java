/*
 * Holds the details of one package order: order number, user name and card, package name and
 * price, doctor, drugstore, equity name and lmfType. Every field has a getter and a setter, so the
 * object can be filled field by field as well as read from data. It implements Serializable, so
 * Java serialization can write it, for example into a Bundle.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming fields changes it.
 */
public class PackageOrderDetail implements Serializable {
    private String orderNum;
    private String userName;
    private String packageName;
    /**
     * The price is kept as a String, so any arithmetic must parse it first.
     */
    private String packagePrice;
    private String doctorName;
    private String drugstoreName;
    private String equityName;
    private String userCard;
    private String lmfType;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
    }

    public String getEquityName() {
        return equityName;
    }

    public void setEquityName(String equityName) {
        this.equityName = equityName;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getLmfType() {
        return lmfType;
    }

    public void setLmfType(String lmfType) {
        this.lmfType = lmfType;
    }
}
