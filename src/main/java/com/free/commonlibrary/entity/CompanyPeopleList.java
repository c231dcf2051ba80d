/*
 * Holds one person's role name and user name, both read-only strings.
 */
package com.free.commonlibrary.entity;

public class CompanyPeopleList {
    private String roleName;
    private String userName;

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }
}
