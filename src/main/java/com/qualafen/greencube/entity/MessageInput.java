/*
 * Carries the registration form data for one patient as plain string fields with getters and
 * setters: personal details, a province and a city each kept as a display name plus a separate
 * value, the chosen doctor and package, an equity amount, and two lists of conditions. Every
 * scalar is a String, including age and the service-status flag. Numeric checks therefore need
 * parsing, and the flag is compared as text. Both condition lists reuse UserDiseases, so one
 * element type carries diseases and sub-health items alike.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class MessageInput {
    private String userName;
    private String age;
    private String idCard;
    private String address;
    private String sex;
    /**
     * provinceName holds the text shown to the user and province holds a separate value. Setting
     * one does not update the other, so a caller that changes the region must set both.
     */
    private String provinceName;
    private String province;
    /**
     * Uses the same name and value split as the province pair above, and the two are likewise set
     * independently.
     */
    private String cityName;
    private String city;
    private String equity;//权益金
    /**
     * Held as a String, so compare it with "0", "1" or "2" as text rather than as an int.
     */
    private String doctorServiceStatus;//0 基础套餐 1 家庭医生套餐 2 慢病套餐
    private String doctorName;
    /**
     * doctorUserId identifies the doctor whose display name is doctorName. The two are stored
     * independently and are not checked against each other.
     */
    private String doctorUserId;
    private String mealName;
    /**
     * mealId and mealName are set separately, like the region pairs, so both must be updated
     * together.
     */
    private String mealId;
    private List<UserDiseases> patientDiseaseList;//疾病
    private List<UserDiseases> patientSubHealthList;//亚健康

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getDoctorServiceStatus() {
        return doctorServiceStatus;
    }

    public void setDoctorServiceStatus(String doctorServiceStatus) {
        this.doctorServiceStatus = doctorServiceStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public List<UserDiseases> getPatientDiseaseList() {
        return patientDiseaseList;
    }

    public void setPatientDiseaseList(List<UserDiseases> patientDiseaseList) {
        this.patientDiseaseList = patientDiseaseList;
    }

    public List<UserDiseases> getPatientSubHealthList() {
        return patientSubHealthList;
    }

    public void setPatientSubHealthList(List<UserDiseases> patientSubHealthList) {
        this.patientSubHealthList = patientSubHealthList;
    }
}
