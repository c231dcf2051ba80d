/*
 * Name and ID card number of one member, both strings with getters only.
 */
package com.welriren.taianuser.entity;

/**
 * 家庭成员
 */
public class FamilyMember {
    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
