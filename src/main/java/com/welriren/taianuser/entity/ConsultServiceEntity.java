/*
 * Mutable holder for one doctor a consultation can start with: ids, team, name, photo, a numeric
 * doctorType, two manage account strings, and the text of the last message.
 */
package com.welriren.taianuser.entity;

/**
 * 发起咨询的医生实体
 */

public class ConsultServiceEntity {

    private String doctorId;
    private String manageEasemobPassword;
    /**
     * usertype is a String while doctorType is an int, and nothing here links the two.
     */
    private String usertype;
    private String teamId;//医生团队
    private String manageEasemobUsername;
    private String realname;//医生姓名
    private String doctorPhoto;
    /**
     * doctorType is the only int field, so an unset value reads as 0 rather than null and looks
     * the same as a stored 0.
     */
    private int doctorType;
    /**
     * Starts as a fixed Chinese prompt string instead of null, so a doctor with no message still
     * yields text. setDoctorLastMessage(null) would replace it with null.
     */
    private String doctorLastMessage = "点击咨询";

    public String getDoctorLastMessage() {
        return doctorLastMessage;
    }

    public void setDoctorLastMessage(String doctorLastMessage) {
        this.doctorLastMessage = doctorLastMessage;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getManageEasemobPassword() {
        return manageEasemobPassword;
    }

    public void setManageEasemobPassword(String manageEasemobPassword) {
        this.manageEasemobPassword = manageEasemobPassword;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getManageEasemobUsername() {
        return manageEasemobUsername;
    }

    public void setManageEasemobUsername(String manageEasemobUsername) {
        this.manageEasemobUsername = manageEasemobUsername;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }
}
