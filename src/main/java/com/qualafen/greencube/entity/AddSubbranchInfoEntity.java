/*
 * Plain bean, with a getter and setter pair for each field, describing a branch to add. Every
 * field is a string except list, every field starts as null, and no setter checks its input. The
 * location is held as an address plus province and city, and the leader as a phone and a user
 * name.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class AddSubbranchInfoEntity {
    private String shopName;
    private String batchNumber;
    private String parentId;
    private String address;
    /**
     * Province is held twice, as provinceName and province. Nothing keeps the two in step, so
     * setting one leaves the other as it was.
     */
    private String provinceName;
    private String province;
    /**
     * City is held as two independent values in the same way as province.
     */
    private String cityName;
    private String city;
    private String leaderPhone;
    private String leaderUserName;
    /**
     * shopType accepts any string, because no values are checked here.
     */
    private String shopType;
    /**
     * Stays null until setList is called.
     */
    private List<PeopleInfoForSubbranch> list;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     * Returns the stored reference, so changes made through it alter this object's list.
     */
    public List<PeopleInfoForSubbranch> getList() {
        return list;
    }

    public void setList(List<PeopleInfoForSubbranch> list) {
        this.list = list;
    }
}
