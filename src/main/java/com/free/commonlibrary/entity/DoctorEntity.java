/*
 * Holds one doctor's profile and shop fields as read-only strings, plus the seletor flag, which is
 * the only field with a setter.
 */
package com.free.commonlibrary.entity;

/**
 * A doctor to sign with; diseaseList is comma separated, seletor marks the chosen one.
 */
public class DoctorEntity {
    private String id;
    private String realname;
    private String title;
    private String hospitalName;
    private String deptName;
    private String userPicture;
    /**
     * One String, not a list, so callers split it themselves before using the diseases one by one.
     */
    private String diseaseList;
    private String shopId;
    private String pharmacyName;
    /**
     * Starts false and changes only through setSeletor on this object, so marking one doctor does
     * not clear the others.
     */
    private boolean seletor;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getTitle() {
        return title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getDiseaseList() {
        return diseaseList;
    }

    public String getShopId() {
        return shopId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public boolean isSeletor() {
        return seletor;
    }

    public void setSeletor(boolean seletor) {
        this.seletor = seletor;
    }
}
