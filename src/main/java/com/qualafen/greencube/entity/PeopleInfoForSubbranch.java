/*
 * Describes one staff member of a branch shop by name, age, phone, sex, job title and role id,
 * each a plain string with accessors.
 */
package com.qualafen.greencube.entity;

public class PeopleInfoForSubbranch {
    private String userName;
    private String age;
    private String phone;
    private String sex;
    private String jobTitle;
    /**
     * Kept as a String, so the store-manager check in the trailing note is a text comparison
     * against "4", not an int comparison.
     */
    private String roleId;//4 店长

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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
