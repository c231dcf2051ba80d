/*
 * Aggregates the counters and nested statistics for a home screen, with the same fields as
 * AgencyHome: shop-side and user-side totals, current and left counts, a user list, and nested
 * measurement, ask and order, activation and equity objects. Each accessor reads or writes one
 * field directly and nothing is derived, so ints default to 0 and references stay null until set.
 * The two classes share no supertype, so code that handles both has to treat them separately.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.entity.CompanyPeopleList;

import java.util.List;

public class ChainHome {

    /**
     * Three shop-side counters that stay independent of each other; left is never computed from
     * the total and the current count.
     */
    private int physicalShopSideCountAll;
    private int physicalShopSideCount;
    private int physicalShopSideCountLeft;
    /**
     * Nested statistics references start null and are only filled by their setters.
     */
    private ShopMessure shopMessureCount;
    private AskAndMedicineOrder shopAskAndMedicineOrderCount;
    private ActivationCount shopActivationCount;
    private UserEquity userEquityStatistics;
    private int userClientSideCountAll;
    private int userClientSideCount;
    private int userClientSideCountLeft;
    /**
     * The getter returns the same list reference that was set, not a copy.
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
