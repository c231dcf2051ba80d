/*
 * Holds one user's profile for a detail view: identity and contact fields, a picture reference, an
 * address, an equity amount, and the user's packages and diseases as lists. All scalars are
 * strings, so age and the equity amount arrive as text and need parsing before any arithmetic.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class UserDetail {
    private String userName;
    private String age;
    private String idCard;
    private String phone;
    private String sex;
    private String userPicture;
    private String address;
    /**
     * Held as a String like the other amounts, so it is shown exactly as received.
     */
    private String userEquity;//权益金
    /**
     * Both lists are stored and returned as given and stay null unless set, so callers should
     * null-check them before iterating.
     */
    private List<UserMeal> userMeals;//套餐
    private List<UserDiseases> userDiseases;//疾病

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserEquity() {
        return userEquity;
    }

    public void setUserEquity(String userEquity) {
        this.userEquity = userEquity;
    }

    public List<UserMeal> getUserMeals() {
        return userMeals;
    }

    public void setUserMeals(List<UserMeal> userMeals) {
        this.userMeals = userMeals;
    }

    public List<UserDiseases> getUserDiseases() {
        return userDiseases;
    }

    public void setUserDiseases(List<UserDiseases> userDiseases) {
        this.userDiseases = userDiseases;
    }
}
