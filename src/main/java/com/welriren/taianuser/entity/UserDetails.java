/*
 * Patient details payload with name, picture and equity strings plus two lists: UserMeal entries
 * for signed meals and UserDiseases entries for diseases. Either list stays null when its key is
 * absent, since neither field is initialized.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 患者详情
 */
public class UserDetails {
    private String userName;
    private String userPicture;
    private String userEquity;
    private List<UserMeal> patientSignMealList;
    private List<UserDiseases> patientDiseaseList;

    public String getUserName() {
        return userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getUserEquity() {
        return userEquity;
    }

    public List<UserMeal> getPatientSignMealList() {
        return patientSignMealList;
    }

    public List<UserDiseases> getPatientDiseaseList() {
        return patientDiseaseList;
    }
}
