package com.qualafen.greencube.entity;

import com.free.commonlibrary.entity.CompanyPeopleList;

import java.util.List;

/**
 * Aggregates figures for a pharmacy home view: six int counters, four nested statistic objects and
 * a list of CompanyPeopleList entries from the common library. Getters and setters store and
 * return references directly, so the nested objects and the list are shared with whoever set them.
 * The int counters default to 0 and the object fields to null, so a reader must null-check the
 * nested objects before calling into them.
 */
public class PharmacyHome {
    private int physicalShopSideCount;//从业店员数
    private ShopMessure shopMessureCount;//实体店服务情况
    private ActivationCount shopActivationCount;//激活数
    private int userClientSideCountAll;//近期登录-总数
    /**
     * Nothing here relates the 7-day, 30-day and all-time login counts; each is set on its own and
     * no ordering among them is checked.
     */
    private int userClientSideCount;//近7天登录
    private int userClientSideCountLeft;//近30天登录
    private int physicalShopSideCountAll;//在管理后台的 APP用户总数
    private int physicalShopSideCountLeft;//在管理后台的在线用户数
    private UserEquity userEquityStatistics;//客户端用户服务情况
    /**
     * The getter returns the stored list itself, so edits made through it change what this object
     * holds; it is null until set.
     */
    private List<CompanyPeopleList> userList;
    /**
     * Like the other nested statistic objects it is null until its setter runs, so read it through
     * a null check.
     */
    private AskAndMedicineOrder shopAskAndMedicineOrderCount;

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
