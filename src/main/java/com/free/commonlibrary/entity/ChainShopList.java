/*
 * Holds a shop's id, name and leader user id, the same fields as AgencyShop but not Serializable.
 */
package com.free.commonlibrary.entity;

public class ChainShopList {
    private String id;
    private String shopName;
    private String leaderUserId;

    public String getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLeaderUserId() {
        return leaderUserId;
    }
}
