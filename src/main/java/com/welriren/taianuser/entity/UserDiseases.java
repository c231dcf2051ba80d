/*
 * Holds a single disease name string, used as an element of the UserDetails disease list.
 */
package com.welriren.taianuser.entity;

public class UserDiseases {
    private String diseaseName;

    public String getDiseaseName() {
        return diseaseName;
    }
}
