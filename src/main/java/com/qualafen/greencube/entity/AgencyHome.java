/*
 * Aggregates the counters and nested statistics for one home screen: three shop-side counts, three
 * user-side counts, a list of users, and four nested objects for measurements, asks and orders,
 * activations and equity. Nothing here fills in any value, so int fields read 0 and object and
 * list fields are null until their setters are called. ChainHome declares the same fields and
 * accessors with no shared type, so a change made here must be repeated there.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.entity.CompanyPeopleList;

import java.util.List;

public class AgencyHome {

    /**
     * Total, current and left values are independent ints; left is not derived from the other two.
     */
    private int physicalShopSideCountAll;
    private int physicalShopSideCount;
    private int physicalShopSideCountLeft;
    /**
     * Nested statistics objects may be null; callers must check before reading their counters.
     */
    private ShopMessure shopMessureCount;
    private AskAndMedicineOrder shopAskAndMedicineOrderCount;
    private ActivationCount shopActivationCount;
    private UserEquity userEquityStatistics;
    private int userClientSideCountAll;
    private int userClientSideCount;
    private int userClientSideCountLeft;
    /**
     * getUserList returns the stored list itself, so changes made by a caller are seen through
     * this object.
     */
    private List<CompanyPeopleList> userList;

    public List<CompanyPeopleList> getUserList() {
        return userList;
    }

    public void setUserList(List<CompanyPeopleList> userList) {
        this.userList = userList;
    }

    public AskAndMedicineOrder getShopAskAndMedicineOrderCount() {
        return shopAskAndMedicineOrderCount;
    }

    public void setShopAskAndMedicineOrderCount(AskAndMedicineOrder shopAskAndMedicineOrderCount) {
        this.shopAskAndMedicineOrderCount = shopAskAndMedicineOrderCount;
    }

    public int getPhysicalShopSideCount() {
        return physicalShopSideCount;
    }

    public void setPhysicalShopSideCount(int physicalShopSideCount) {
        this.physicalShopSideCount = physicalShopSideCount;
    }

    public ShopMessure getShopMessureCount() {
        return shopMessureCount;
    }

    public void setShopMessureCount(ShopMessure shopMessureCount) {
        this.shopMessureCount = shopMessureCount;
    }

    public ActivationCount getShopActivationCount() {
        return shopActivationCount;
    }

    public void setShopActivationCount(ActivationCount shopActivationCount) {
        this.shopActivationCount = shopActivationCount;
    }

    public int getUserClientSideCountAll() {
        return userClientSideCountAll;
    }

    public void setUserClientSideCountAll(int userClientSideCountAll) {
        this.userClientSideCountAll = userClientSideCountAll;
    }

    public int getUserClientSideCount() {
        return userClientSideCount;
    }

    public void setUserClientSideCount(int userClientSideCount) {
        this.userClientSideCount = userClientSideCount;
    }

    public int getUserClientSideCountLeft() {
        return userClientSideCountLeft;
    }

    public void setUserClientSideCountLeft(int userClientSideCountLeft) {
        this.userClientSideCountLeft = userClientSideCountLeft;
    }

    public int getPhysicalShopSideCountAll() {
        return physicalShopSideCountAll;
    }

    public void setPhysicalShopSideCountAll(int physicalShopSideCountAll) {
        this.physicalShopSideCountAll = physicalShopSideCountAll;
    }

    public int getPhysicalShopSideCountLeft() {
        return physicalShopSideCountLeft;
    }

    public void setPhysicalShopSideCountLeft(int physicalShopSideCountLeft) {
        this.physicalShopSideCountLeft = physicalShopSideCountLeft;
    }

    public UserEquity getUserEquityStatistics() {
        return userEquityStatistics;
    }

    public void setUserEquityStatistics(UserEquity userEquityStatistics) {
        this.userEquityStatistics = userEquityStatistics;
    }
}
