/*
 * Groups three shop lists in one container: AgencyShopList wrappers, ChainShopList entries and
 * bare AgencyShop entries. Each getter returns the stored list itself, so a caller that changes it
 * changes this object's list too. A list that was never set reads as null.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class AgencyShopListEntity {
    private List<AgencyShopList> virtualShopList;
    private List<ChainShopList> physicalShopList;
    /**
     * Holds AgencyShop objects directly, without the count and flag wrapper used in
     * virtualShopList.
     */
    private List<AgencyShop> physicalShopDirect;

    public List<AgencyShopList> getVirtualShopList() {
        return virtualShopList;
    }

    public void setVirtualShopList(List<AgencyShopList> virtualShopList) {
        this.virtualShopList = virtualShopList;
    }

    public List<ChainShopList> getPhysicalShopList() {
        return physicalShopList;
    }

    public void setPhysicalShopList(List<ChainShopList> physicalShopList) {
        this.physicalShopList = physicalShopList;
    }

    public List<AgencyShop> getPhysicalShopDirect() {
        return physicalShopDirect;
    }

    public void setPhysicalShopDirect(List<AgencyShop> physicalShopDirect) {
        this.physicalShopDirect = physicalShopDirect;
    }
}
